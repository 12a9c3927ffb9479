/*
 * Shows a grid of photo thumbnails read from the app's assets and lets the user open a photo,
 * share it, or set it as wallpaper. Thumbnail cells are sized and counted in onCreate from the
 * display size, and the adapter binds each cell through a shared image cache. A long-press menu
 * passes the adapter position as the menu item id. onContextItemSelected sends that id either to a
 * share chooser or, after the storage permission check, to setPhotoAs. pendingItemId carries the
 * position across the permission request. wallpaperPending links a direct wallpaper write to the
 * success toast that the receiver shows; that receiver lives from onCreate to onDestroy.
 */
package com.mivorio.dev500504.app653787;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen activity whose drawer, title, layout and ad switch are supplied through the
 * MivorioActivity overrides below.
 */
public class Gallery99250 extends MivorioActivity {
	
	/**
	 * One helper shared by every instance; isAdsEnabled asks it with the key "none".
	 */
	private static MivorioActivity.ActivityHelper adGate = new MivorioActivity.ActivityHelper();
	
	PhotoGridAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	
	
	/**
	 * -1 means not yet looked up; onCreate fills it once per instance.
	 */
	int activityIndex = -1;
	
	private int selectedIndex = -1;
	
	/**
	 * Set to 2 before a permission request; the rationale dialog reads it when the user presses
	 * OK.
	 */
	int permissionRequestCode;
	/**
	 * Adapter position remembered while the permission request is pending, so
	 * onRequestPermissionsResult can resume setPhotoAs with the same photo.
	 */
	private int pendingItemId;
	
	/**
	 * When false, no wallpaper menu entry is added, the wallpaper case does nothing, and
	 * setPhotoAs returns at once.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isRestricted();
	private boolean shareEnabled = true;
	/**
	 * True only between a direct WallpaperManager write and the next ACTION_WALLPAPER_CHANGED
	 * broadcast, so wallpaper changes from elsewhere show no toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	
	/**
	 * Filled in onCreate before the adapter is created, because each view holder reads
	 * thumbnailSize for its square cell.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing; 0 and any other value select a vertical list.
	 */
	private int layoutType = 1;
	

	/**
	 * Shows the success toast once per pending direct wallpaper write, then clears the flag so
	 * later broadcasts stay silent.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				
				wallpaperPending = false;
			}
		}
	}
	
	private Uri copyPhotoToStorage(int itemId, boolean forWallpaper) {
		File wallpaperDirectory = null;
		String fileExtension = null;
		String baseName = null;
		Uri outputUri = null;
		
		String assetPath = getPhotoAssetPath(itemId);
		
		if (assetPath != "") {
			Uri uri = Uri.parse(assetPath);
			if (uri != null) {
				baseName = uri.getLastPathSegment();
				fileExtension = baseName.substring(baseName.lastIndexOf("."));

				if (forWallpaper) {
					if (baseName == null || "".equals(baseName)) {
						fileExtension = ".jpg";
						baseName = "wallpaper";
					} else {
						fileExtension = baseName.substring(baseName.lastIndexOf("."));
						baseName = "wallpaper";
					}
				} else if (baseName == null || "".equals(baseName)) {
					fileExtension = ".jpg";
					baseName = "image";
				}

				// Environment.getExternalStoragePublicDirectory only exists from API 8, so older
				// devices build the same Pictures path by hand.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
					wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator 
							+ Environment.DIRECTORY_PICTURES + File.separator + "Skyline Wallpaper");
				} else {
					wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "Skyline Wallpaper");
				}

				/* Make sure the Pictures directory exists. */
				if (!wallpaperDirectory.exists()) {
					// mkdirs also creates any missing parent folders, such as Pictures itself.
					wallpaperDirectory.mkdirs();
				}

				/* Choose a file name for it */
				String filename = wallpaperDirectory.getAbsolutePath();
				if (filename != null)
					filename = uniqueFileUri(filename, baseName, fileExtension);
		
				if (filename != null) {
					outputUri = Uri.parse(filename);
					if (outputUri != null) {
						File destinationFile = new File(outputUri.getPath());
		
						if (destinationFile != null) {
							try {
								// The scan broadcast is sent only after the copy finishes, so the
								// media store never indexes a half-written file.
								copyStream(getResources().getAssets().openFd(assetPath), 
										destinationFile);
		
								/* Scan it into Media Storage so it appears immediately. */
								sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
							}
							catch (IOException e) {
								e.printStackTrace();
								// A partial copy is removed, so it is neither registered nor offered.
								destinationFile.delete();
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		}
		
		return outputUri;
	}
	
	/**
	 * Maps a list position to an asset path under the gallery folder. It returns "" when the array
	 * entry is empty, and callers treat that as "no photo". The position must be a valid index
	 * into the photo_files array, which is a different array from the one the grid adapter counts.
	 */
	private String getPhotoAssetPath(int itemId) {
		String assetPath = "";
		
		String [] files = getResources().getStringArray(R.array.Gallery99250_photo_files);
		if (!"".equals(files[itemId]))
			assetPath = "Gallery99250/gallery_653787_500504_99250/" + files[itemId];

		return assetPath;
	}

	private static String uniqueFileUri(String base, String prefix, String ext) {
	    String fileName = prefix + ext;
	    File check = new File(base, fileName);
	    for (int i = 1; check.exists (); ++ i) {
	    	fileName = prefix + i + ext;
	    	check = new File(base, fileName);
	    }
	    return "file://" + base + File.separator + fileName;
	}
	
	/**
	 * Copies the asset's bytes into outputFile in 8 KB chunks until read returns -1. Both streams
	 * are closed in finally, and any IOException is printed and rethrown so the caller can delete
	 * the partial file.
	 */
	private static void copyStream(AssetFileDescriptor file, File outputFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        
        try {
        	byte[] buffer = new byte[8192];
            int n;
	        
        	in = new BufferedInputStream(file.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(outputFile));
	
	        while ((n = in.read(buffer)) != -1)
	            out.write(buffer, 0, n);
        } catch (IOException e) {
        	e.printStackTrace();
        	throw e;
        } finally {
            try {
	            if (in != null)
	                in.close();
	
	            if (out != null)
	                out.close();
	        } catch (IOException e) {
	        	e.printStackTrace();
	        	throw e;
	        }
        }
    }
    
	/**
	 * Does nothing when wallpapers are disabled. Below API 9 the wallpaper is set straight from the
	 * asset stream. Otherwise the photo is copied out, given a MediaStore entry, and offered to an
	 * ACTION_ATTACH_DATA chooser.
	 */
	private void setPhotoAs(int itemId) {
		
		Uri outputUri = null;

		if (!wallpaperEnabled)
			return;

		// Before Gingerbread the asset stream goes straight to WallpaperManager. The pending flag
		// is raised before setStream so that the broadcast this triggers produces the success
		// toast.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isBlocked()) {
			String assetPath = getPhotoAssetPath(itemId);
			if (assetPath != "") {
				try {
					wallpaperPending = true;
					InputStream rawStream = getResources().getAssets().open(assetPath);
					WallpaperManager.getInstance(this).setStream(rawStream);
					rawStream.close();
					Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
					Analytics.trackEvent("Photo", "Set as wallpaper");
				} catch (IOException e1) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			// Newer devices copy the photo out first, because the ACTION_ATTACH_DATA receivers
			// need a media store Uri rather than an asset.
			String assetPath = getPhotoAssetPath(itemId);
			
			if (assetPath != "") {
				// wallpaperEnabled is always true here, so the copy is saved under the
				// "wallpaper" name.
				Uri copiedUri = copyPhotoToStorage(itemId, wallpaperEnabled);
	
				// The absolute path is what the media store keeps in its DATA column, so it is the
				// key for the lookup below.
				File destinationFile = new File(copiedUri.getPath());
				String filename = destinationFile.getAbsolutePath();
				
				/* Maybe we already have a Media Storage for it; find it. */
				ContentResolver contentResolver = getContentResolver();
				Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
						new String[] { MediaStore.Images.Media._ID }, 
						MediaStore.Images.Media.DATA + "=? ", 
						new String[] {filename}, null);
					
			    // An existing row is reused. For example, _ID 42 gives EXTERNAL_CONTENT_URI/42.
			    if (c != null && c.moveToFirst()) { 
			        int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID)); // get the id
			        outputUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			    } else if (destinationFile.exists()) {
			    	/* Not in Media Storage yet, so add it ourselves. */
		    		ContentValues values = new ContentValues();
		    		// Only the DATA column is supplied; the insert returns the new row's content
		    		// Uri, or null.
		    		values.put(MediaStore.Images.Media.DATA, filename);

		    		outputUri = getContentResolver().insert(
		    				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			    }
			    if (c != null)
			        c.close();

            	// If no media store Uri was found or created, nothing is launched.
            	// FLAG_ACTIVITY_NEW_TASK lets the chosen app start in its own task.
            	if (outputUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
	    			intent.setDataAndType(outputUri, "image/*");
	    			intent.putExtra("mimeType", "image/*");
	    			Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
	    			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					Analytics.trackEvent("Photo", "Set picture as", assetPath);
					Analytics.trackEvent("Photo", "Set picture as");

					try {
						this.startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						/* No activity handles the chooser; fall back to setting the wallpaper directly. */
						if (WallpaperHelper.hasWallpaperPicker()) {
							WallpaperHelper.openWallpaperPicker(this);
						} else {
							try {
								if (assetPath != "") {
									try {
							        	wallpaperPending = true;
							        	InputStream rawStream = getResources().getAssets().open(assetPath);
							        	WallpaperManager.getInstance(this).setStream(rawStream);
							        	rawStream.close();
										Analytics.trackEvent("Photo", "Set as wallpaper", assetPath);
										Analytics.trackEvent("Photo", "Set as wallpaper");
									} catch (IOException e1) {
							        	wallpaperPending = false;
							        	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e1) {
								/* Do Nothing. */
							}
						}
					}
				}
			}
		}
	}

	
  @Override
  protected final boolean isDrawerEnabled() {
    return false;
  }

  @Override
	public final String[] getActivityClassNames() {
		// Class names of the app's screens, read from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
  
  @Override
  protected final String getScreenTitle() {
    return "Photo Index";
  }

	@Override
	protected final boolean isAdsEnabled() {
		// The ad switch comes from the shared helper, which is asked with the key "none".
		return adGate.isEnabled(this, "none");
	}

	@Override
	protected final void setupLayout() {
		// The layout must contain R.id.recycler and R.id.contentAdLayout, which onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override 
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		
		int itemId = item.getItemId();
		if (itemId != -1) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// Request code 2 is the case that onRequestPermissionsResult handles,
						// which resumes with pendingItemId.
						permissionRequestCode = 2;
						pendingItemId = itemId;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							// If a rationale is needed, the request is made only after OK. Cancel
							// leaves pendingItemId set, but nothing more happens.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String msg = getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener buttonClickHandler = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
									            ActivityCompat.requestPermissions(Gallery99250.this, 
									            		new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
												break;
					
											default:
												break;
										}
									}
								};
							
								new AlertDialog.Builder(Gallery99250.this).setMessage(msg)
								    .setPositiveButton(android.R.string.ok, buttonClickHandler)
								    .setNegativeButton(android.R.string.cancel, buttonClickHandler).create().show();
							} else {
								ActivityCompat.requestPermissions(this, 
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
							}
						} else {
							// With the permission already granted, the wallpaper is set at once.
							setPhotoAs(pendingItemId);
						}
					}
					break;
					
				case 2:
					break;
					
				case 3: {
					if (shareEnabled) {
						Intent shareIntent = null;
						
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String assetPath = getPhotoAssetPath(itemId);
						if (assetPath != "") {
							// The photo is shared through a content Uri of the app's asset
							// provider, with the asset path appended. The type is always
							// image/jpeg, whatever the file extension.
							shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
									Uri.parse("content://com.mivorio.dev500504.app653787.provider.FileAssetProvider/" 
											+ assetPath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
		
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				}
					
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else
			result = super.onContextItemSelected(item);
		
	    return result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
	    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    // Registered here and unregistered in onDestroy, so the receiver lives as long as this
	    // instance.
	    registerReceiver(wallpaperReceiver, intentFilter);

	    // The activity index is looked up only once per instance.
	    if (activityIndex == -1) {
	      activityIndex = NavigationUtils.indexOfActivity(this);
	    }
	    
	    initNavigation();
	    
	    
    	recyclerView = findViewById(R.id.recycler);
    	if (recyclerView != null) {
    		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE); 
    		Display display = wm.getDefaultDisplay(); 
    		// Columns are rounded up so the cells fill the width exactly. For example, at
    		// 1000x1920: min(333, 640) = 333, and 1000/333 = 3, but 3 < 3.003, so there are 4
    		// columns and the size becomes 1000/4 = 250. At 1920x1080 the size starts at 360,
    		// giving 6 columns of 320.
    		thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

    		columnCount = display.getWidth() / thumbnailSize;
    		if (columnCount < (double)display.getWidth() / thumbnailSize) {
    			++columnCount;
    		}
    		thumbnailSize = display.getWidth() / columnCount;
    		
    		recyclerView.setHasFixedSize(true);
	    	switch (layoutType) {
	    	case 0:
	    		layoutManager = new LinearLayoutManager(this);
	    		break;
	    		
	    	case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
				
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
	    	}
	    	

			recyclerView.setLayoutManager(layoutManager);
			
			adapter = new PhotoGridAdapter(this);
			// Spacing is added only in grid mode.
			if (layoutType == 1)
				recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			recyclerView.setAdapter(adapter);
    	}


		// An ad is loaded into its container whether or not the grid was found.
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * Binds thumbnails from the index array through the shared image cache; each view holder also
	 * handles clicks and the long-press menu.
	 */
	public final class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder>
	{
		private ImageCache imageCache = null;
		
        private final LayoutInflater inflater;
        private Context context;
        
    	int fileArrayId = R.array.Gallery99250_photo_index_files;
    	Resources resources = getResources();
    	/**
    	 * Field initializers run when the adapter is built, reading the enclosing activity's
    	 * resources.
    	 */
    	String [] photoFiles = resources.getStringArray(fileArrayId);

        public PhotoGridAdapter(Context ctx)
        {
        	context = ctx;
        	
            inflater = LayoutInflater.from(ctx);
            imageCache = ImageCache.getInstance(ctx);
        }

        @Override
        public final int getItemCount()
        {
            // The grid length is the length of the index array, which must not exceed the
            // photo_files array that getPhotoAssetPath indexes.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position)
        {
        	if (holder != null && holder.thumbnail != null) {
				String imageFileName = "Gallery99250/gallery_653787_500504_99250/" + photoFiles[position];

        		ImageViewCallback resourceViewCallback = new ImageViewCallback(holder.thumbnail, imageFileName);
        		// The tag is set before the cache load and cleared only when a drawable comes back
        		// at once; otherwise it stays for the callback.
        		holder.thumbnail.setTag(imageFileName);

    		  	// if our resource is ready, it will be returned and
    		  	// our callback object will not be used. If it's not
    		  	// ready, we'll return null and our callback object
    		  	// will be invoked later when the resource is ready.
    			BitmapDrawable d = imageCache.load(imageFileName, 
    					resourceViewCallback);
    			if (d != null) {
    				holder.thumbnail.setImageDrawable(d);
    				holder.thumbnail.setTag(null);
    			}
        	}
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // create a new view
            View photoGridCell = LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.index_grid_entry, parent, false);

            // Each cell gets its own holder, which sets up its click and menu listeners.
            return new PhotoViewHolder(photoGridCell);
        }
        

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
        	
            public PhotoViewHolder(View itemView)
            {
                super(itemView);
                
                itemView.setOnClickListener(this);
                // Long press opens a menu only if at least one of its two entries would be shown.
                if (wallpaperEnabled || shareEnabled)
                	itemView.setOnCreateContextMenuListener(this);

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square cells of the size computed in onCreate.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(lp);
				}
            }
            
            @Override
            public final void onClick(View view) {
                Intent nextIntent = null;
                  
                int position = this.getAdapterPosition();
                Class<?> contentClass;
    			try {
    				contentClass = Class.forName("com.mivorio.dev500504.app653787.Gallery99250_Content");
    				nextIntent = new Intent(Gallery99250.this, contentClass);
    				nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				nextIntent.putExtra("index_position", position);
    				IntentLauncher.launch(Gallery99250.this, nextIntent);
    			} catch (ClassNotFoundException e) {
    			}
            }
            
            @Override
        	public final void onCreateContextMenu(ContextMenu contextMenu, View viewClicked,
        			ContextMenu.ContextMenuInfo ignore) {
        		// If the holder is no longer bound, this is -1, and onContextItemSelected then
        		// passes the item to the superclass.
        		int itemId = this.getAdapterPosition();

        		contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
    			if (wallpaperEnabled)
    				contextMenu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
    			if (shareEnabled)
    				contextMenu.add(3, itemId, 0, R.string.photo_context_menu_share);
        	}
        }
        
    }
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
  	    super.onDestroy();
  	    
  	    
  	    // Pairs with registerReceiver in onCreate.
  	    unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
			    // If request is cancelled, the result arrays are empty.
			    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setPhotoAs(pendingItemId);
			    }
			    break;
			    
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
