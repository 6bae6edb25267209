/*
 * Writes media item state and clears chosen media through the context's ContentResolver. The two
 * state methods return -1 unless the unit of work carries exactly one ContentValues.
 */
package com.ef.mediahub.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.RepositoryUnitOfWork;

public class Repository {
	/**
	 * Returned for rejected input, which keeps it apart from a valid update that changes 0 rows.
	 */
	private static final int NO_DATA = -1;
	private final ContentResolver contentResolver;
	public Repository(final Context context) {
		contentResolver = context.getContentResolver();
	}
	public long createMediaItemState(final RepositoryUnitOfWork repositoryUnitOfWork) {
		Log.d("Mediahub", "createMediaItemState call");
		final ContentValues[] array;
		if (repositoryUnitOfWork == null || (array= repositoryUnitOfWork.getContentValues()) == null) {
			return NO_DATA;
		}
		if (!(array.length == 1)) {
			return NO_DATA;
		} else {
			// The provider's returned row URI ends in the new id, which parseId reads as a long.
			return ContentUris.parseId(contentResolver.insert(repositoryUnitOfWork.getUri(), array[0]));
		}
	}
	public int updateMediaItemState(final RepositoryUnitOfWork repositoryUnitOfWork) {
		Log.d("Mediahub", "updateMediaItemState call");
		final ContentValues[] array;
		if (repositoryUnitOfWork == null || (array= repositoryUnitOfWork.getContentValues()) == null) {
			return NO_DATA;
		}
		if (!(array.length == 1)) {
			return NO_DATA;
		} else {
			// Rows are matched on MEDIA_ID using the unit's selection args; the result counts the
			// rows updated.
			return contentResolver.update(repositoryUnitOfWork.getUri(), array[0], "MEDIA_ID=?", repositoryUnitOfWork.getSelectionArgs());
		}
	}
	public int unselectAllMedia() {
		Log.d("Mediahub", "unselectAllMedia");
		return contentResolver.delete(Contract.contentUri(Contract.ChosenMediaTable.class), null, null);
	}
}
