package com.ef.mediahub.storage;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.ef.mediahub.Log;
import com.ef.mediahub.model.RepositoryUnitOfWork;
import com.ef.mediahub.network.Params;

public class RepositoryService extends IntentService {
	public static void start(final Context context, final String action,
							 final RepositoryUnitOfWork data) {
		// A null context is dropped silently and no service is started.
		if (context == null) {
			return;
		}
		final Intent intent = new Intent(context, RepositoryService.class);
		intent.setAction(action);
		intent.putExtra(Params.Repository.EXTRA_DATA, data);
		context.startService(intent);
	}
	public RepositoryService() {
		super("Mediahub");
	}
	@Override
	protected void onHandleIntent(final Intent intent) {
		final String action = intent.getAction();
		// This action inserts through createMediaItemState rather than updating: MEDIA_ID is the
		// table's unique key with ON CONFLICT REPLACE, so the insert replaces the media's row, and
		// creates it on the first state. A null extra returns without writing.
		if (Params.Repository.ACTION_UPDATE_MEDIA.equals(action)) {
			final RepositoryUnitOfWork repositoryUnitOfWork = intent.getParcelableExtra(Params.Repository.EXTRA_DATA);
			new Repository(this).createMediaItemState(repositoryUnitOfWork);
		} else {
			Log.d("Mediahub", "Unsupported action in the repo: "+action);
		}
	}
}
