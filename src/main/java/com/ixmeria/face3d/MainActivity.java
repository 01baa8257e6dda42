/*
 * Builds a 1024 by 1024 composite from four user-picked face photos and hands it on to Preview.
 * Each face button starts an image picker that asks for a square 256-pixel crop, written to that
 * face's temp file on external storage, and passes the face number as the request code.
 * onActivityResult then marks the button, records the file path and calls ProcessingBitmap.
 * ProcessingBitmap frames the photo and tiles it across that face's row of the shared
 * bitmapResult. Once all four paths are set, the processing button saves the composite as a PNG,
 * stores its path in UserPrefs and opens Preview.
 */
package com.ixmeria.face3d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixmeria.face3d.ads.ToastAdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity implements OnClickListener {
	
	/**
	 * The listener set in onCreate shows this interstitial as soon as it finishes loading.
	 */
	private InterstitialAd mInterstitial;
	private UserPrefs mUserPrefs;
	
	/**
	 * These are the temp file names for the four crops; getTempFile maps FACE_1 to FACE_4 onto
	 * them in the external storage root.
	 */
	private static final String TEMP_FACE_1 = "face3d_4f_face_1.png";
	private static final String TEMP_FACE_2 = "face3d_4f_face_2.png";
	private static final String TEMP_FACE_3 = "face3d_4f_face_3.png";
	private static final String TEMP_FACE_4 = "face3d_4f_face_4.png";
	
	/**
	 * Each face number has three roles: picker request code, temp file selector and, minus one,
	 * the index of its 256-pixel row in bitmapResult.
	 */
	final int FACE_1 = 1;
	final int FACE_2 = 2;
	final int FACE_3 = 3;
	final int FACE_4 = 4;
	
	final int RQS_IMAGE2 = 2;
	
	Uri source1, source2;
	
	Button btnFace1, btnFace2, btnFace3, btnFace4;
	TextView  textSource1;
	Button btnProcessing, btnPP;
	
	ImageView imageResult;
	
	/**
	 * The composite holds four 256-pixel rows, one per face, each with four copies of that face.
	 * It is created once in onCreate and drawn into in place by ProcessingBitmap, so re-picking a
	 * face redraws only its own row.
	 */
	Bitmap bitmapResult;
	
	/**
	 * A path is set only when a pick for that face returns RESULT_OK, and all four must be
	 * non-null before the composite is saved and previewed.
	 */
	String filePathFace1, filePathFace2, filePathFace3, filePathFace4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		/**
	     * create a bitmap, using for rendering result.
	     * */
	    bitmapResult = Bitmap.createBitmap(1024, 1024, Config.ARGB_8888);
		mUserPrefs = UserPrefs.getInstance(this);

		btnFace1 = (Button)findViewById(R.id.btn_face_1);
		btnFace2 = (Button)findViewById(R.id.btn_face_2);
		btnFace3 = (Button)findViewById(R.id.btn_face_3);
		btnFace4 = (Button)findViewById(R.id.btn_face_4);
		
		btnPP = (Button)findViewById(R.id.pp);
	
		textSource1 = (TextView)findViewById(R.id.sourceuri1);
		btnProcessing = (Button)findViewById(R.id.processing);
		imageResult = (ImageView)findViewById(R.id.result);
	
		//Ad stuff
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitial.setAdListener(new ToastAdListener(this) {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The interstitial is shown as soon as loading completes, with no user action
				// needed.
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
		
		// The ad is requested once per onCreate; a failed load goes only to the parent listener
		// and is not retried here.
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitial.loadAd(adRequest);
		
		btnFace1.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				
				// The crop extras ask for a 1:1 aspect and a 256 by 256 output written straight
				// into face 1's temp file through EXTRA_OUTPUT. Pickers that ignore these extras
				// are handled in onActivityResult.
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				photoPickerIntent.putExtra("crop", "true");
				photoPickerIntent.putExtra("aspectX", 1);
				photoPickerIntent.putExtra("aspectY", 1);
				photoPickerIntent.putExtra("outputX", 256);
				photoPickerIntent.putExtra("outputY", 256);
				photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri(FACE_1));
				photoPickerIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(photoPickerIntent, FACE_1);
			}
		});
		
		// This is the same picker as for face 1, but with face 2's temp file and request code, so
		// the result fills the second row.
		btnFace2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				photoPickerIntent.putExtra("crop", "true");
				photoPickerIntent.putExtra("aspectX", 1);
				photoPickerIntent.putExtra("aspectY", 1);
				photoPickerIntent.putExtra("outputX", 256);
				photoPickerIntent.putExtra("outputY", 256);
				photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri(FACE_2));
				photoPickerIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(photoPickerIntent, FACE_2);
			}
		});
		
		btnFace3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				photoPickerIntent.putExtra("crop", "true");
				photoPickerIntent.putExtra("aspectX", 1);
				photoPickerIntent.putExtra("aspectY", 1);
				photoPickerIntent.putExtra("outputX", 256);
				photoPickerIntent.putExtra("outputY", 256);
				photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri(FACE_3));
				photoPickerIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(photoPickerIntent, FACE_3);
			}
		});
		btnPP.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "http://203.0.113.10/policy/policy.html";
		
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);	
			}
		});
		btnFace4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				photoPickerIntent.setType("image/*");
				photoPickerIntent.putExtra("crop", "true");
				photoPickerIntent.putExtra("aspectX", 1);
				photoPickerIntent.putExtra("aspectY", 1);
				photoPickerIntent.putExtra("outputX", 256);
				photoPickerIntent.putExtra("outputY", 256);
				photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri(FACE_4));
				photoPickerIntent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				startActivityForResult(photoPickerIntent, FACE_4);
			}
		});
		btnProcessing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Processing needs all four faces; if any is missing it only shows a toast and
				// stays on this screen.
				if(filePathFace1 != null && filePathFace2 != null && filePathFace3 != null && filePathFace4 != null){
					save2SDCard();
					// save2SDCard has already stored this same PNG path with setPath; this line
					// also stores it with setPicturePath before Preview starts.
					mUserPrefs.setPicturePath(Environment.getExternalStorageDirectory().toString() + "/face3D_2.png");
					Intent i = new Intent(getBaseContext(), Preview.class);
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(), "Select your photo first, please!", Toast.LENGTH_LONG).show();
				}
			}
		});

	}
	/**
	 * Returns the file Uri the picker writes to; getTempFile also creates the empty file if it is
	 * absent.
	 */
	private Uri getTempUri(int face) {
		
		return Uri.fromFile(getTempFile(face));
	
	}
	/**
	 * Writes bitmapResult as a PNG to face3D_2.png in the external storage root, recording the
	 * path with setPath before the write. The quality value of 100 has no effect on lossless PNG.
	 * Errors show the exception text in a toast, and the finally block closes the stream on every
	 * path.
	 */
	private void save2SDCard() {
		
		String ePath = Environment.getExternalStorageDirectory().toString();
		File file = new File(ePath, "/face3D_2.png");
		mUserPrefs.setPath(ePath + "/face3D_2.png");
		
		OutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			bitmapResult.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();

			outStream.close();
		
			Toast.makeText(this, "Saved", Toast.LENGTH_LONG).show();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
		
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();

		} finally {
			try {
				if (outStream != null) outStream.close();
			} catch (IOException e) {
			}
		}
		
	}
	
	/**
	 * Returns the temp file for face numbers 1 to 4 while external storage is mounted, and null
	 * for any other number or when storage is unmounted. createNewFile leaves an existing file as
	 * it is, and creation errors are ignored, so the returned File may not exist.
	 */
	private File getTempFile(int face) {
		File f = null;
		
		if (face == FACE_1 && Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(), TEMP_FACE_1);
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
		}else if (face == FACE_2 && Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(), TEMP_FACE_2);
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
		}else if (face == FACE_3 && Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(), TEMP_FACE_3);
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
		}else if (face == FACE_4 && Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			f = new File(Environment.getExternalStorageDirectory(), TEMP_FACE_4);
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
		} 
		
		return f;
	
	}

	/**
	 * Copies the content behind uri into file in 8 KB chunks until read reports the end of the
	 * stream; try-with-resources closes both streams even if a read or write throws.
	 */
	private void copyToFile(Uri uri, File file) throws IOException {
		try (InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result code other than RESULT_OK, such as a cancelled pick, leaves the buttons,
		// paths and composite unchanged.
		if (resultCode == RESULT_OK){
			// A picker that ignores the crop and output extras hands back only the picked image's
			// Uri, so that image is copied into the face's temp file, which it left empty.
			File tempFile = getTempFile(requestCode);
			// The copy is skipped when the picker returned the temp file's own Uri, because the
			// crop is already there, and also when no temp file is available.
			if (data != null && data.getData() != null && tempFile != null
					&& !data.getData().equals(Uri.fromFile(tempFile))) {
				try {
					copyToFile(data.getData(), tempFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Each case turns its button green, records the temp file path and redraws that face's
			// row; a request code outside 1 to 4 matches no case.
			switch (requestCode) {
			case FACE_1:
				btnFace1.setBackgroundColor(Color.GREEN);
				filePathFace1 = Environment.getExternalStorageDirectory() + "/" + TEMP_FACE_1;
				try {
						ProcessingBitmap(filePathFace1, FACE_1);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				break;
			case FACE_2:
				btnFace2.setBackgroundColor(Color.GREEN);
				filePathFace2 = Environment.getExternalStorageDirectory() + "/" + TEMP_FACE_2;
				try {
						ProcessingBitmap(filePathFace2, FACE_2);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case FACE_3:
				btnFace3.setBackgroundColor(Color.GREEN);
				filePathFace3 = Environment.getExternalStorageDirectory() + "/" + TEMP_FACE_3;
				try {
		
						ProcessingBitmap(filePathFace3, FACE_3);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case FACE_4:
				btnFace4.setBackgroundColor(Color.GREEN);
				filePathFace4 = Environment.getExternalStorageDirectory() + "/" + TEMP_FACE_4;
				try {
		
						ProcessingBitmap(filePathFace4, FACE_4);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				break;
			}
			
			
		}
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	
		// onResume also runs after onActivityResult when a picker returns, so once any face has
		// been picked the image view shows the updated composite; with none picked it asks the
		// user to select an image.
		if(!(filePathFace1 == null && filePathFace2 == null && filePathFace3 == null && filePathFace4 == null)) {
			if(bitmapResult !=null) {
				imageResult.setImageBitmap(bitmapResult);
				Toast.makeText(getApplicationContext(), "Done", Toast.LENGTH_LONG).show();
			
			} else {
				Toast.makeText(getApplicationContext(), "Something wrong in processing!", Toast.LENGTH_LONG).show();
			
			}
		} else {
			
			Toast.makeText(getApplicationContext(), "Select image!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Draws the decoded image at the top-left of a 256 by 256 bitmap, with the frame2 drawable
	 * scaled to 256 by 256 on top. That square is then tiled four times across row iFace of
	 * bitmapResult. An image larger than 256 pixels is clipped, not scaled.
	 */
	private void ProcessingBitmap(String filePath, int iFace) throws FileNotFoundException {
		
		Bitmap bm1 = BitmapFactory.decodeFile(filePath);
		Bitmap bm2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.frame2), 256, 256, false);
		Config config = bm1.getConfig();
	      // An image with no known config falls back to ARGB_8888, so the square bitmap can still
	      // be created.
	      if(config == null){
	           config = Config.ARGB_8888;
	      }
	     Bitmap newBitmap1 = Bitmap.createBitmap(256, 256, config);
	     Canvas newCanvas1 = new Canvas(newBitmap1);
	     newCanvas1.drawBitmap(bm1, 0, 0, null);
	     newCanvas1.drawBitmap(bm2, 0, 0, null);
	     
	     Canvas newCanvas = new Canvas(bitmapResult);
	     
	     int j;
	     int x = 0;
	     // The row y is 256 times (iFace minus 1), and x steps through 0, 256, 512 and 768; for
	     // FACE_3 the four copies sit at y 512 and cover rows 512 to 767 across the full 1024
	     // width.
	     if(iFace == FACE_1) {
		     for(j=0;j<4;j++) {
			     newCanvas.drawBitmap(newBitmap1, x, 0, null);
			     x = x + 256;
		     }
		     
	     }
	     if(iFace == FACE_2) {
		     for(j=0;j<4;j++) {
			     newCanvas.drawBitmap(newBitmap1, x, 256, null);
			     x = x + 256;
		     }
		     
	     }
	     if(iFace == FACE_3) {
		     for(j=0;j<4;j++) {
			     newCanvas.drawBitmap(newBitmap1, x, 512, null);
			     x = x + 256;
		     }
		     
	     }
	     if(iFace == FACE_4) {
		     for(j=0;j<4;j++) {
			     newCanvas.drawBitmap(newBitmap1, x, 768, null);
			     x = x + 256;
		     }
		     return;
	     }
	  }

	@Override
	public void onClick(View v) {
		
	}
}
