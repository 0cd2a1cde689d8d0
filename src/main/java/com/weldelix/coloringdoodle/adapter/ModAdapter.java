/*
 * Shows a grid or list of mods, each with a title and an image loaded through Glide with center
 * crop and rounded corners. Tapping an image first asks isAdsConfig to show an interstitial, and
 * opens ModActivity only after the ad closes, is not shown, or ads are disabled. The chosen mod is
 * handed over by writing its fields into static Config values, not Intent extras, so ModActivity
 * must read them from Config. The item lists are static, so each new adapter replaces the lists
 * seen by every instance.
 */
package com.weldelix.coloringdoodle.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.activity.ModActivity;
import com.weldelix.coloringdoodle.isConfig.Config;
import com.weldelix.coloringdoodle.isConfig.isAdsConfig;
import com.weldelix.coloringdoodle.model.ModBussid;

import java.util.ArrayList;

public class ModAdapter extends RecyclerView.Adapter{
    public Context context;

    View v;

    /**
     * Static, so constructing another adapter overwrites this list for all existing adapters.
     */
    public static ArrayList<ModBussid> modLists;
    /**
     * Starts as the same list object as modLists, so changes to that list show up in getItemCount
     * and binding without copying.
     */
    public static ArrayList<ModBussid> mFilteredList;

    public ModAdapter(ArrayList<ModBussid> modLists, Context con) {
        this.modLists = modLists;
        context = con;
        mFilteredList = modLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mod_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            // Binding reads from mFilteredList, so position must index that list, not modLists.
            final ModBussid mod = mFilteredList.get(position);

            vh.judul.setText(mod.getNamaMod());

            // CORNER_RADIUS is the pixel radius passed to Glide's RoundedCorners, applied after
            // CenterCrop so the corners are cut from the cropped image.
            Glide.with(context)
                    .load(mod.getGambarMod())
                    .transform(new CenterCrop(), new RoundedCorners(Config.CORNER_RADIUS))
                    .into(vh.gambar);

            // Each bind sets a fresh listener that captures this row's mod, so recycled views open
            // the mod currently shown.
            vh.gambar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Open the mod page once the interstitial is done, skipped or disabled
                    isAdsConfig.setIsAdsListener(new isAdsConfig.IsAdsListener() {
                        @Override
                        public void onClose() {
                            gotoModAct(mod);
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onNotShow() {
                            gotoModAct(mod);
                        }

                        @Override
                        public void onDisable() {
                            gotoModAct(mod);
                        }
                    });
                    // The cast requires the adapter to have been built with an Activity context.
                    isAdsConfig.showInterst((Activity) context);
                }
            });
        }
    }

    /**
     * Fills Config with the mod's details and then starts ModActivity, so the Config writes must
     * come before startActivity.
     */
    private void gotoModAct(ModBussid mod) {
        // A link such as "bus.bussidvehicle" gives ".bussidvehicle"; any other ending, e.g.
        // "bus.zip", falls back to ".bussidmod".
        if (mod.getLinkMod().endsWith(".bussidvehicle")) {
            Config.EXTENSI = ".bussidvehicle";
        } else {
            Config.EXTENSI = ".bussidmod";
        }

        Config.IMAGE_URL = mod.getGambarMod();
        Config.JUDUL_MOD = mod.getNamaMod();
        Config.URL_MOD = mod.getLinkMod();
        Config.URL_LIVERY = mod.getLinkLivery();

        Intent modAct = new Intent(context, ModActivity.class);
        context.startActivity(modAct);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView judul;
        public ImageView gambar;


        public ViewHolder(View itemView) {
            super(itemView);
            judul = itemView.findViewById(R.id.txtJudul);
            gambar = itemView.findViewById(R.id.gambarMod);
        }
    }
}
