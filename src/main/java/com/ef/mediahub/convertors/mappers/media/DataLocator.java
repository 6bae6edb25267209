/*
 * Routes a content URI to the mapper that turns its query cursor into model objects. Each URI maps
 * to one shared mapper instance for the life of the process. Because those mappers cache column
 * positions from the first cursor they see, every later query on the same URI must return the same
 * column layout.
 */
package com.ef.mediahub.convertors.mappers.media;

import android.net.Uri;
import android.provider.MediaStore;

import com.ef.mediahub.convertors.mappers.DataMapper;
import com.ef.mediahub.storage.Contract;

import java.util.HashMap;

public class DataLocator {
  /**
   * The map is filled once when the class loads and is never changed afterwards. Lookups depend on
   * Uri equality, so a key must match the queried URI exactly once the fragment is removed.
   */
  private static final HashMap<Uri, DataMapper> mappers = new HashMap<>();

  static {
    mappers.put(Contract.contentUri(Contract.MediaStorageTable.class), new MediaMapper());

    mappers.put(Contract.contentUri(Contract.MediaTable.class), new ChoosedMediaMapper());
    mappers.put(Contract.contentUri(Contract.ChosenMediaTable.class), new SelectableMediaMapper());
    // The two preview tables get separate PreviewMapper instances, so each one caches column
    // positions from its own cursor.
    mappers.put(Contract.contentUri(Contract.PreviewTable.class), new PreviewMapper());
    mappers.put(Contract.contentUri(Contract.PreviewSubGalleryTable.class), new PreviewMapper());

    // Device gallery URIs use mappers that read the platform MediaStore column names instead of
    // the app's own tables.
    mappers.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new MediaStoreImagesMapper());
    mappers.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new MediaStoreVideoMapper());

    mappers.put(Contract.contentUri(Contract.MediaWithStudentsView.class), new UploadMediaMapper());
  }

  /**
   * Returns null for any URI that is not registered above.
   */
  public static final DataMapper findDataMapper(Uri uri) {
    // Without the "#skip-notify" fragment, a contentUriNoNotify URI finds its table's mapper.
    return mappers.get(uri.buildUpon().fragment(null).build());
  }
}
