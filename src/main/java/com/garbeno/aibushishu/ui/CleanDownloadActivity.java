/*
 * Lists the entries directly under the app's external files directory and lets the user delete any
 * of them. showDownloaded rebuilds the whole adapter from a fresh listing. Each row's delete
 * button removes its entry through deleteData and then calls showDownloaded again, so the list and
 * the empty-state text follow the disk after every deletion.
 */
package com.garbeno.aibushishu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garbeno.aibushishu.R;

import java.io.File;

/**
 * 清理书籍数据：列出已下载的数据，删除用户选中的
 */
public class CleanDownloadActivity extends Activity {
	private TextView text_pop;
	private ListView cleanListView;
	/**
	 * Unity端下载的书籍数据所在的目录
	 */
	private File download_dir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_download);
		download_dir = getExternalFilesDir(null);
		text_pop = (TextView) findViewById(R.id.text_pop);
		cleanListView = (ListView) findViewById(R.id.cleanListView);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showDownloaded();
	}

	private void showDownloaded() {
		// list() gives null rather than an empty array when the directory is missing or
		// unreadable, so null becomes an empty array to keep the adapter and the length check
		// working.
		String[] names = download_dir.list();
		if (names == null) {
			names = new String[0];
		}
		cleanListView.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_activity_clean_download, R.id.file_name, names) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The File is built from this row's current item, so a recycled row view gets a
				// listener for its new position.
				final File file = new File(download_dir, getItem(position));
				view.findViewById(R.id.delete).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								deleteData(file);
								showDownloaded();
							}
						});
				return view;
			}
		});
		text_pop.setVisibility(names.length == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Depth-first: listFiles is null for a plain file, which is deleted directly, while a
	 * directory's children go first because File.delete fails on a non-empty directory;
	 * book1/pages/1.dat goes, then pages, then book1.
	 */
	private void deleteData(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteData(child);
			}
		}
		file.delete();
	}
}
