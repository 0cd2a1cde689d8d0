package com.weldelix.coloringdoodle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.weldelix.coloringdoodle.R;
import com.weldelix.coloringdoodle.isConfig.Config;
import com.weldelix.coloringdoodle.isConfig.isAdsConfig;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Shows one downloadable item described by the static Config fields, with buttons for its livery
 * image and its mod file, and downloads either one into MainActivity's folders.
 */
public class ModActivity extends AppCompatActivity {
	private ImageView image;
	private Toolbar toolbar;
	private DownloadMaps downMaps;

	private View tempatSnack;
	private KProgressHUD hud;

	private CardView liveryBtn;

	private CardView modBtn;
	
	/**
	 * Set to "LIVERY" or "MOD" by the button handlers before a download starts; each DownloadMaps
	 * copies it when made, to choose the target folder and the wording of the result message.
	 */
	String liveryOrMod = "";



	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mod_activity);
		tempatSnack = findViewById(R.id.downloadMod);

		isAdsConfig.callNative(this, findViewById(R.id.adslay), R.layout.admob_native_big,true);
		
		hud = KProgressHUD.create(this)
		.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
		.setLabel("Download ")
		.setCancellable(true)
		.setDimAmount(0.5f)
		.setMaxProgress(100);
		


		getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorBar));

		toolbar = findViewById(R.id.toolbar);
		image = findViewById(R.id.gambarMod);
		
		liveryBtn = findViewById(R.id.btnLiveryDownload);

		modBtn = findViewById(R.id.btnModDownload);
		TextView title= findViewById(R.id.toolbar_title);
		

		
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
		title.setText(Config.JUDUL_MOD);
		
		Glide.with(this).load(Config.IMAGE_URL).into(image);
		// Both an empty string and the literal text "null" count as no URL, so the button is
		// hidden.
		if (Config.URL_LIVERY.equals("") ||Config.URL_LIVERY.equals("null")) {
			liveryBtn.setVisibility(View.GONE);
		} else {
			liveryBtn.setVisibility(View.VISIBLE);

		}
		if (Config.URL_MOD.equals("") ||Config.URL_MOD.equals("null")) {
			modBtn.setVisibility(View.GONE);
		} else {
			modBtn.setVisibility(View.VISIBLE);
		}
		
			}


	/**
	 * Click handler for the livery button, named in the layout. The livery is always saved as
	 * "<JUDUL_MOD>.png" in MainActivity.dirLivery.
	 */
	public void LIVERY(View view)
	{
		
		hud.setLabel("Download mod \n" + Config.JUDUL_MOD + "...");
		hud.show();
		hud.setProgress(0);
		liveryOrMod = "LIVERY";
		// When DIRECT_DOWNLOAD is false, the URL is handed to whatever app handles ACTION_VIEW and
		// nothing is saved here.
		if (Config.DIRECT_DOWNLOAD)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			{
				File liveryFile = new File(MainActivity.dirLivery + "/" + Config.JUDUL_MOD + ".png") ;
				Log.i("adslog", "LIVERY:   = liveryFile " + liveryFile);
				// An existing file with the same name is taken as already downloaded, so nothing
				// is fetched again. DownloadMaps only gives a file this name once it is complete.
				if (!liveryFile.exists())
				{


					try {
						downMaps = new DownloadMaps();
						downMaps.execute(Config.URL_LIVERY, Config.JUDUL_MOD, ".png");
						Log.e("adslog", "LIVERY: download ");
					} catch (Exception e)
					{
						Log.e("adslog", "error:  " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					final Snackbar snackBar = Snackbar.make(tempatSnack, "Livery " + Config.JUDUL_MOD + " has downloaded..!!", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(android.R.color.holo_blue_bright));
					snackBar.setAction("CLOSE", new View.OnClickListener(){
							@Override
							public void onClick(View v)
							{
								snackBar.dismiss();
							}
						});
					snackBar.show();
					hud.dismiss();
				}
			} else {
				Log.e("adslog", "LIVERY: dir " + MainActivity.dirLivery.getAbsolutePath());
				File liveryFile = new File(MainActivity.dirLivery + "/" + Config.JUDUL_MOD + ".png");


				// On this branch an existing file gets no snackbar; the progress dialog is closed.
				if (!liveryFile.exists())
				{
					try {
						downMaps = new DownloadMaps();
						downMaps.execute(Config.URL_LIVERY, Config.JUDUL_MOD, ".png");
					} catch (Exception e)
					{
						Log.e("adslog", "error:  " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					hud.dismiss();
				}

			}
		} else {
			hud.dismiss();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.URL_LIVERY)));
		}
	}

	/**
	 * Click handler for the mod button. The file name is JUDUL_MOD followed by Config.EXTENSI, so
	 * EXTENSI is expected to include its own dot.
	 */
	public void MOD(View view)
	{
		hud.setLabel("Download mod \n" + Config.JUDUL_MOD + "...");
		hud.show();
		hud.setProgress(0);
		liveryOrMod = "MOD";
		if (Config.DIRECT_DOWNLOAD)
		{

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			{
				File modFile = new File(MainActivity.dirInstall + "/" + Config.JUDUL_MOD + Config.EXTENSI) ;
				Log.i("adslog", "MOD:  " + modFile.toString());
				if (!modFile.exists())
				{
					
					
					try {
						downMaps = new DownloadMaps();
						downMaps.execute(Config.URL_MOD, Config.JUDUL_MOD, Config.EXTENSI);
					} catch (Exception e)
					{
						Log.e("adslog", "error:  " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					final Snackbar snackBar = Snackbar.make(tempatSnack, "Mod " + Config.JUDUL_MOD + " has downloaded..!!", Snackbar.LENGTH_INDEFINITE).setActionTextColor(getResources().getColor(android.R.color.holo_blue_bright));
					snackBar.setAction("CLOSE", new View.OnClickListener(){
							@Override
							public void onClick(View v)
							{
								snackBar.dismiss();
							}
						});
					snackBar.show();
					hud.dismiss();
				}
			} else {
				Log.d("adslog", "MOD: EXTENSI = " + Config.EXTENSI);
				File modFile = new File(MainActivity.dirInstall + "/" + Config.JUDUL_MOD + Config.EXTENSI);
				
				if (!modFile.exists())
				{
					try {
						downMaps = new DownloadMaps();
						downMaps.execute(Config.URL_MOD, Config.JUDUL_MOD, Config.EXTENSI);
					} catch (Exception e)
					{
						Log.e("adslog", "error:  " + e.getMessage());
						e.printStackTrace();
					}
				} else {
					hud.dismiss();
				}

			}
		} else {
			hud.dismiss();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.URL_MOD)));
		}

	}

	


	/**
	 * Arguments are {url, base name, extension}. The file is written to the chosen folder as base
	 * name plus extension plus ".part", and renamed to base name plus extension, replacing any file
	 * already there, once complete. A failed download leaves no file behind.
	 */
	class DownloadMaps extends AsyncTask<String, String, String> {
		/** Copied on the main thread when the task is made, so a later button press can't change it. */
		final String liveryOrMod = ModActivity.this.liveryOrMod;
		String result = "";
		File direktori;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			if (liveryOrMod.equals("MOD")) {
				direktori = MainActivity.dirInstall;
			} else {
				direktori = MainActivity.dirLivery;
			}
			Log.v("adslog", "doInBackground:  = download " + liveryOrMod);
			InputStream input = null;
			OutputStream output = null;
			File partial = new File(direktori + "/" + params[1] + params[2] + ".part");
			try {
				URL url = new URL(params[0]);
				URLConnection connection = url.openConnection();
				// This connection is used only to read the content length. The body is read
				// through a second request made by url.openStream().
				connection.connect();
				// The value is -1 when the server sends no length; progress is then not shown.
				int fileLength = connection.getContentLength();

				input = new BufferedInputStream(url.openStream());
				output = new FileOutputStream(partial);

				byte buffer[] = new byte[1024];
				long total = 0;
				int count;
				while ((count = input.read(buffer)) != -1)
				{
					total += count;
					// Percentage of bytes received, for example 512000 of 1024000 gives 50. total
					// is a long, so total * 100 cannot overflow for large files.
					if (fileLength > 0) publishProgress("" + (int) ((total * 100) / fileLength));
					output.write(buffer, 0, count);
				}

				output.close();
				input.close();
				result = String.valueOf(partial.renameTo(new File(direktori + "/" + params[1] + params[2])));
			} catch (Exception e)
			{
				Log.e("adslog", ": except " + e.getMessage());
				result = "false";
				// The streams that the failure left open are closed and the incomplete file removed.
				try {
					if (output != null) output.close();
				} catch (Exception ignored) {
				}
				try {
					if (input != null) input.close();
				} catch (Exception ignored) {
				}
				partial.delete();
			}
			// onPostExecute tells a failed download apart by this result.
			return result;
		}




		protected void onProgressUpdate(String... progress)
		{
			Log.d("adslog", progress[0]);
			hud.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String downloaded)
		{
			// Runs whether or not the download succeeded; the message tells which.
			hud.dismiss();
			String kind = "";
			if (liveryOrMod.equals("MOD")) {
				kind = "Mod";
			} else {
				kind = "Livery";
			}
			final Snackbar snackBar = Snackbar.make(tempatSnack, kind + (downloaded.equals("true") ? " downloaded..!!" : " download failed..!!"), Snackbar.LENGTH_INDEFINITE)
				.setActionTextColor(getResources().getColor(android.R.color.holo_blue_bright));
			snackBar.setAction("CLOSE", new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						snackBar.dismiss();
					}
				});
			snackBar.show();

		}
	}
}
