/*
 * Checks CleanDownloadActivity against the real external files directory. The test writes a nested
 * directory and a plain file, opens the screen through FromARActivity's gotoDownloadedActivity
 * intent, and deletes each row with its own button. After each step it checks the disk, the
 * adapter count and the empty-state text.
 */
package com.garbeno.aibushishu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garbeno.aibushishu.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanDownloadActivityTest {
	private FromARActivity activity;
	private File download_dir;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FromARActivity.class).setup().get();
		download_dir = activity.getExternalFilesDir(null);
	}

	/**
	 * Builds the screen from the intent gotoDownloadedActivity started, so it runs with the same
	 * intent as in the app.
	 */
	private CleanDownloadActivity open() {
		activity.gotoDownloadedActivity();
		return Robolectric.buildActivity(CleanDownloadActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	/**
	 * Clicking a row's delete button installs a new adapter on the list, while this loop goes on
	 * over the old one taken at the start; a name appears once in a directory listing, so one
	 * click is made.
	 */
	private static void delete(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (name.equals(adapter.getItem(i))) {
				adapter.getView(i, null, list).findViewById(R.id.delete).performClick();
			}
		}
	}

	@Test
	public void deletesChosenDownloadsUntilNoneIsLeft() throws Exception {
		// book1 holds a subdirectory with a file, so deleting it exercises the recursion in
		// deleteData; book2.dat covers a plain file.
		File book = new File(download_dir, "book1");
		new File(book, "pages").mkdirs();
		Files.write(new File(book, "pages/1.dat").toPath(), new byte[] { 1 });
		Files.write(new File(download_dir, "book2.dat").toPath(), new byte[] { 2 });
		CleanDownloadActivity clean = open();
		ListView list = (ListView) clean.findViewById(R.id.cleanListView);
		View text_pop = clean.findViewById(R.id.text_pop);
		// File.list gives no fixed order, so only the count is checked here; once a single entry
		// is left, its name can be checked.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, text_pop.getVisibility());

		delete(list, "book1");
		assertFalse(book.exists());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("book2.dat", list.getAdapter().getItem(0));
		assertEquals(View.GONE, text_pop.getVisibility());

		delete(list, "book2.dat");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, text_pop.getVisibility());
		// The back button simply finishes the screen.
		clean.findViewById(R.id.back).performClick();
		assertTrue(clean.isFinishing());
	}

	@Test
	public void emptyFolderShowsTextPop() {
		// Nothing is written in this test, so the listing is empty, the adapter has zero rows and
		// the empty-state text is visible.
		CleanDownloadActivity clean = open();
		assertEquals(0, ((ListView) clean.findViewById(R.id.cleanListView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, clean.findViewById(R.id.text_pop).getVisibility());
	}
}
