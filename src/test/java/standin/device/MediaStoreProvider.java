// Stand-in for the device's media store provider (authority "media"); tests and the start register it in place of Robolectric's.
package standin.device;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Keeps the rows inserted into MediaStore.Files and answers a query with all of them, newest first,
 * in the columns asked for (a column it does not keep reads null). Selections are not evaluated:
 * the app's query names hidden column and MIME values (empty in the code) that Robolectric's own
 * SQL media provider rejects.
 */
public class MediaStoreProvider extends ContentProvider {
	private final List<ContentValues> mRows = new ArrayList<>();

	/** Adds the file to the media store, registering this provider first if need be. */
	public static void add(Context context, File file) {
		ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(MediaStore.AUTHORITY);
		if (client == null || !(client.getLocalContentProvider() instanceof MediaStoreProvider)) {
			Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		}
		if (client != null) client.close();
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		ContentValues row = new ContentValues();
		row.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
		row.put(MediaStore.Files.FileColumns.SIZE, file.length());
		row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
		row.put(MediaStore.Files.FileColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
		context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put(MediaStore.Files.FileColumns._ID, mRows.size() + 1);
		mRows.add(row);
		return ContentUris.withAppendedId(uri, mRows.size());
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<ContentValues> rows = new ArrayList<>(mRows);
		rows.sort(Comparator.comparing((ContentValues r) -> r.getAsLong(MediaStore.Files.FileColumns.DATE_MODIFIED))
				.thenComparing(r -> r.getAsInteger(MediaStore.Files.FileColumns._ID)).reversed());
		String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(columns);
		for (ContentValues row : rows) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) values[i] = row.get(columns[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
