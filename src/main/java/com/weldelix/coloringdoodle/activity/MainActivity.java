/*
 * Shows a grid of ModBussid entries read from a JSON "Mod" array. The array is fetched over HTTP
 * with Volley when Config.DATA_ONLINE is set and a network is active, and is read from the bundled
 * modbus.json asset otherwise. Both paths fill the shared modList, attach a new ModAdapter, reveal
 * the header card and set the header image, with a progress HUD shown meanwhile. onCreate also
 * starts GDPR handling, a banner and an interstitial. It prepares the public static dirInstall and
 * dirLivery folders directly on API 33 and above, and through checkWriteData and the permission
 * callback below that. The toolbar's navigation button opens an exit dialog.
 */
package com.weldelix.coloringdoodle.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.adapter.ModAdapter;
import com.weldelix.coloringdoodle.isConfig.Config;
import com.weldelix.coloringdoodle.isConfig.GridSpacingItemDecoration;
import com.weldelix.coloringdoodle.isConfig.isAdsConfig;
import com.weldelix.coloringdoodle.isConfig.isGDPR;
import com.weldelix.coloringdoodle.model.ModBussid;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recView;
    private ArrayList<ModBussid> modList;
    private ModAdapter adapterMod;
    private ImageView gambarAtas;
    private Toolbar toolbar;
    private KProgressHUD load;
    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult acts only on results
     * that carry this value.
     */
    private static final int REQUEST = 2704;
    private CardView cdAtas;
    /**
     * Static so other classes can reach the chosen folders. This activity does not assign them
     * below API 33 when write permission is refused.
     */
    public static File root;
    public static File dirInstall, dirLivery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cdAtas = findViewById(R.id.cdAtas);
        RelativeLayout layAds = findViewById(R.id.adslay);
        isGDPR.loadGdpr(this,Config.GDPR_CHILD_DIRECTED);
        isAdsConfig.showBanner(MainActivity.this,layAds);
        isAdsConfig.loadInters(MainActivity.this,false);
        getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.colorBar));
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the up arrow with a power icon, and its click opens the exit dialog instead of
        // navigating up.
        toolbar.setNavigationIcon(R.drawable.baseline_power_settings_new_24);
        toolbar.setNavigationOnClickListener(view -> {
            dialogExit();
        });
        gambarAtas = findViewById(R.id.recCarousel);
        // Built once and shared by both loaders. Because it is cancellable, the user can dismiss
        // it before loading ends.
        load = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        recView = findViewById(R.id.recMod);
        recView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, Config.JUMLAH_KOLOM);
        recView.setLayoutManager(manager);
        recView.addItemDecoration(new GridSpacingItemDecoration(Config.JUMLAH_KOLOM, 25, true));
        modList = new ArrayList<>();
        // Online data is tried only when a network is active at startup. A request that fails
        // later shows an error toast and does not fall back to the asset.
        if(Config.DATA_ONLINE)
        {
            if (checkConnection())
            {
                loadJsonOnline(Config.URL_JSON);
            }else{
                loadJsonOffline();
            }
        }else{
            loadJsonOffline();
        }
        // From API 33 the public Documents and Pictures folders are used without asking for
        // WRITE_EXTERNAL_STORAGE. Older versions go through checkWriteData, which may ask for it
        // first.
        if (Build.VERSION.SDK_INT >= 33) {
            if (Build.VERSION.SDK_INT >= 30) {
                dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/BUSSID/Mods/");
                dirLivery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LIVERY/");
            } else {
                root = Environment.getExternalStorageDirectory();
                dirInstall = new File(root.getAbsolutePath() + "/BUSSID/Mods/");
                dirLivery = new File(root.getAbsolutePath() + "/BUSSID/LIVERY/");
            }
            // mkdirs also creates missing parent folders. Its boolean result is ignored, so a
            // failure goes unnoticed here.
            if (!dirInstall.exists()) {
                dirInstall.mkdirs();
            }
            if (!dirLivery.exists()) {
                dirLivery.mkdirs();
            }
        } else {
            checkWriteData();
        }

    }

    /**
     * Builds a fresh dialog on each call. Yes finishes this activity and those below it in its
     * task, the close icon only dismisses the dialog, and rate opens the store page while the
     * dialog stays shown.
     */
    private void dialogExit() {
        final Dialog dialog=new Dialog(MainActivity.this,R.style.SheetDialog);
        dialog.setContentView(R.layout.dialog_exit);

        dialog.show();
        View yesBtn=dialog.findViewById(R.id.btnYa);
        View exit=dialog.findViewById(R.id.imgExit);
        View rate=dialog.findViewById(R.id.tbRate);

        yesBtn.setOnClickListener(view -> {
            finishAffinity();
        });
        exit.setOnClickListener(view -> {
            dialog.dismiss();
        });
        rate.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.weldelix.coloringdoodle")));
        });
    }

    /**
     * Runs asynchronously. Volley delivers both callbacks on the main thread, so the list and
     * views are touched directly inside them.
     */
    private void loadJsonOnline(String url) {
        load.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The progress HUD is dismissed before parsing, so it also closes when the
                    // JSON turns out to be malformed. A network error dismisses it below.
                    load.dismiss();
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Expects a top-level object with a "Mod" array. Every item must have no,
                        // title, image, link_mods and link_livery, or getInt or getString throws
                        // and the whole list is abandoned with an error toast.
                        JSONArray jsonArray = obj.getJSONArray("Mod");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ModBussid mob = new ModBussid();
                            mob.setNo(jsonObject.getInt("no"));
                            mob.setNamaMod(jsonObject.getString("title"));
                            mob.setGambarMod(jsonObject.getString("image"));
                            mob.setLinkMod(jsonObject.getString("link_mods"));
                            mob.setLinkLivery(jsonObject.getString("link_livery"));
                            modList.add(mob);
                        }
                        // The adapter is created only after the whole array has parsed. An
                        // exception partway through leaves recView without an adapter.
                        adapterMod = new ModAdapter(modList, this);
                        recView.setAdapter(adapterMod);
                        cdAtas.setVisibility(View.VISIBLE);
                        // With GAMBAR_ATAS set to "LOGO" the bundled logo is shown. Any other
                        // value takes the header picture from the list.
                        if(Config.GAMBAR_ATAS.equals("LOGO"))
                        {
                            gambarAtas.setImageResource(R.drawable.logoatas);
                        }else if (!modList.isEmpty()){

                            // Uses the image of the last entry as the header picture. An empty
                            // "Mod" array leaves the header as it is.
                            Glide.with(this)
                                    .load(modList.get(modList.size()-1).getGambarMod())
                                    .into(gambarAtas);

                        }

                    } catch (JSONException e) {
                        Log.e("adslog", "onResponse: json " + e.getMessage());
                        e.printStackTrace();
                        Toast.makeText(MainActivity.this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            Log.e("adslog", "volley error :  " + error.getMessage());
            load.dismiss();
            Toast.makeText(MainActivity.this, "Error" + error.toString(), Toast.LENGTH_SHORT).show();
        });
        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Used only below API 33. If the permission is missing, it only asks and returns; the folders
     * are then set up in onRequestPermissionsResult once the user grants it. With permission
     * already held, API 30 to 32 use the public Documents and Pictures folders, while older
     * versions use BUSSID folders under the external storage root. Either way, any folder still
     * missing is created.
     */
    void checkWriteData() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQUEST);
        } else {
            if (Build.VERSION.SDK_INT >= 30) {
                dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/BUSSID/Mods/");
                dirLivery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LIVERY/");
            } else {
                root = Environment.getExternalStorageDirectory();
                dirInstall = new File(root.getAbsolutePath() + "/BUSSID/Mods/");
                if (!dirInstall.exists()) {
                    dirInstall.mkdirs();
                }
                dirLivery = new File(root.getAbsolutePath() + "/BUSSID/LIVERY/");
                if (!dirLivery.exists()) {
                    dirLivery.mkdirs();
                }
            }
            if (!dirLivery.exists()) {
                dirLivery.mkdirs();
            }
            if (!dirInstall.exists()) {
                dirInstall.mkdirs();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // refusal, and no folder is set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/BUSSID/Mods/");
                        dirLivery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LIVERY/");
                    } else {
                        root = Environment.getExternalStorageDirectory();
                        dirInstall = new File(root.getAbsolutePath() + "/BUSSID/Mods/");
                        dirLivery = new File(root.getAbsolutePath() + "/BUSSID/LIVERY/");
                    }
                    if (!dirInstall.exists()) {
                        dirInstall.mkdirs();
                    }
                    if (!dirLivery.exists()) {
                        dirLivery.mkdirs();
                    }
                }
        }
    }

    /**
     * Follows the same parsing rules as the online path, but runs synchronously on the main thread
     * from the asset. The HUD is dismissed after the adapter is attached, or in the catch block.
     */
    private void loadJsonOffline() {
        load.show();
        try {
            // loadJSONFromAsset returns null when the asset cannot be opened or read.
            JSONObject obj = new JSONObject(loadJSONFromAsset());
            JSONArray jsonArray = obj.getJSONArray("Mod");
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ModBussid mob = new ModBussid();
                mob.setNo(jsonObject.getInt("no"));
                mob.setNamaMod(jsonObject.getString("title"));
                mob.setGambarMod(jsonObject.getString("image"));
                mob.setLinkMod(jsonObject.getString("link_mods"));
                mob.setLinkLivery(jsonObject.getString("link_livery"));
                modList.add(mob);
            }

            adapterMod = new ModAdapter(modList, this);
            recView.setAdapter(adapterMod);
            cdAtas.setVisibility(View.VISIBLE);
            load.dismiss();
            if(Config.GAMBAR_ATAS.equals("LOGO"))
            {
                gambarAtas.setImageResource(R.drawable.logoatas);
            }else if (!modList.isEmpty()){

                // Same last-entry rule as the online path.
                Glide.with(this)
                        .load(modList.get(modList.size()-1).getGambarMod())
                        .into(gambarAtas);

            }


        } catch (JSONException e) {
            load.dismiss();
            Log.e("adslog", "onResponse: json " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sizes the buffer from available(), fills it with a single read call and decodes the bytes as
     * UTF-8.
     */
    public String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getAssets().open("modbus.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * True only when an active network exists and reports itself both connected and available. No
     * active network gives null, which counts as offline.
     */
    private boolean checkConnection() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected() && activeNetInfo.isAvailable();
    }
}
