/*
 * Content provider that serves files from the app's assets; the asset path is the URI path without
 * its leading slash. openAssetFile and openTypedAssetFile return a descriptor from
 * AssetManager.openFd and turn any IOException into a FileNotFoundException with a localized
 * message. query returns a one-row cursor with display name, MIME type and data columns. It adds a
 * size column only when the asset opens and has a nonzero length. Every file is reported as
 * image/jpeg. insert, delete, update and plain openFile return null or zero and do nothing.
 */
package com.mivorio.dev500504.app653787;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * Set in onCreate; the open and query methods depend on it.
	 */
	private AssetManager assets;

	public FileAssetProvider() {
	}

	/**
	 * Formats the unable_to_open_file string with the URI, using the application singleton.
	 */
	private static String getOpenErrorMessage(Uri uri) {
		return MivorioApplication.getInstance()
				.getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// The same type is returned for every URI.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		final Context context = this.getContext();
		// Caches the AssetManager for all later requests; returning true reports that the provider
		// started.
		assets = context.getAssets();
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Example: the path /images/a.jpg becomes images/a.jpg.
		String assetPath = uri.getPath().substring(1);
		if (assetPath != null) {
			try {
				// openFd works only for assets stored uncompressed; for any other asset it raises
				// an IOException, which becomes a FileNotFoundException here.
				return assets.openFd(assetPath);
			} catch (IOException ex) {
				// throw an exception
				throw new FileNotFoundException(getOpenErrorMessage(uri));
			}
		} else {
			// throw an exception
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
			throws FileNotFoundException {
		// The same lookup as openAssetFile; the requested MIME type and options are not consulted.
		String assetPath = uri.getPath().substring(1);
		if (assetPath != null) {
			try {
				return assets.openFd(assetPath);
			} catch (IOException ex) {
				// throw an exception
				throw new FileNotFoundException(getOpenErrorMessage(uri));
			}
		} else {
			// throw an exception
			throw new FileNotFoundException(getOpenErrorMessage(uri));
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		// Stays 0 when the asset cannot be opened, and that drops the SIZE column below.
		long size = 0;

		String assetPath = uri.getPath()
				.substring(1);
		if (assetPath != null) {
			AssetFileDescriptor assetFileDescriptor;
			try {
				assetFileDescriptor = assets.openFd(assetPath);

				if (assetFileDescriptor != null) {
					size = assetFileDescriptor.getLength();
					// Opened only to read its length, so it is closed right away.
					assetFileDescriptor.close();
				}
			} catch (IOException ignore) {
			}
		}

		// The column set depends on whether a size is known; a zero-length asset is treated like
		// one that cannot be read.
		String[] parameters = size == 0 ?
				new String[]{
						OpenableColumns.DISPLAY_NAME,
						MediaStore.MediaColumns.MIME_TYPE,
						MediaStore.MediaColumns.DATA}
				:
				new String[]{
						OpenableColumns.DISPLAY_NAME,
						OpenableColumns.SIZE,
						MediaStore.MediaColumns.MIME_TYPE,
						MediaStore.MediaColumns.DATA};

		final MatrixCursor cursor = new MatrixCursor(parameters);

		if (size == 0) {
			// The DATA column repeats the last path segment. Example: .../images/a.jpg gives a.jpg
			// in both DATA and the display name.
			cursor.addRow(new Object[]{
					uri.getLastPathSegment(),
					"image/jpeg",
					uri.getLastPathSegment()});
		} else {
			cursor.addRow(new Object[]{
					uri.getLastPathSegment(),
					size,
					"image/jpeg",
					uri.getLastPathSegment()});
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		return 0;
	}
}
