/*
 * Exercises FromARActivity's methods one by one under Robolectric: WeChat registration, launching
 * and package checks, toasts and dialogs, the change-head photo flow, web and installer intents,
 * asset unzipping and the birthday picker. Results are read from shadows: started intents, the
 * latest toast or dialog, and log lines under the "Unity" and "WeChat" tags, where messages for
 * the Unity side and the WeChat SDK appear. setUp clears the log first so each test sees only its
 * own lines.
 */
package com.garbeno.aibushishu.ui;

import static com.garbeno.aibushishu.TestSupport.logs;
import static com.garbeno.aibushishu.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garbeno.aibushishu.R;
import com.garbeno.aibushishu.util.BirthdayUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FromARActivityTest {
	private ActivityController<FromARActivity> controller;
	private FromARActivity activity;

	@Before
	public void setUp() {
		ShadowLog.clear();
		controller = Robolectric.buildActivity(FromARActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Runs queued main-looper work, such as broadcast delivery and work posted from dialog clicks,
	 * so its effects are visible to the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startRegistersWithWeChatOnRefreshUntilStopped() {
		assertSame(activity, UnityPlayer.currentActivity);
		// The refresh broadcast leads to registerApp while the activity is started; after stop the
		// same broadcast logs nothing, so the receiver lives only between start and stop.
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		activity.sendBroadcast(refresh);
		idle();
		assertTrue(logs("WeChat").contains("registerApp YOUR_WECHAT_APP_ID"));

		controller.stop();
		// Cleared after stop so the empty check sees only what the second broadcast logs.
		ShadowLog.clear();
		activity.sendBroadcast(refresh);
		idle();
		assertTrue(logs("WeChat").isEmpty());
	}

	@Test
	public void lauchAnAppStartsItsActivity() {
		// The two arguments become the package and class of an explicit component.
		activity.lauchAnApp("com.example.reader", "com.example.reader.Main");
		assertEquals(new ComponentName("com.example.reader", "com.example.reader.Main"),
				shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void hasInstalledFindsOnlyInstalledPackages() {
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.example.reader";
		// installPackage adds the package to the shadow package manager; null and empty names must
		// give false, not an exception.
		shadowOf(activity.getPackageManager()).installPackage(reader);
		assertTrue(activity.hasInstalled("com.example.reader"));
		assertFalse(activity.hasInstalled("com.example.other"));
		assertFalse(activity.hasInstalled(null));
		assertFalse(activity.hasInstalled(""));
	}

	@Test
	public void toastMessageShowsTheText() {
		activity.toastMessage("下载完成");
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingDialogShowsTheTextThenCloses() {
		activity.showLoadingDialog("玩命加载中");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's own message view must show the text passed in.
		assertEquals("玩命加载中", ((TextView) dialog.findViewById(R.id.progress_dialog_msg)).getText().toString());
		activity.closeLoadingDialog();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitDialogFinishesOnlyOnConfirm() {
		// The neutral button leaves the activity running and the positive one finishes it; idle
		// runs any work the click posted before isFinishing is checked.
		activity.showExitDialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.showExitDialog();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	/** The device's media store: a scanned file keeps its Uri, and image n lies at /sdcard/DCIM/n.png. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Answers any query with one row in the caller's projection, holding a DCIM path named
			// by the Uri's last segment: media/7 gives /sdcard/DCIM/7.png.
			MatrixCursor images = new MatrixCursor(projection);
			images.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".png" });
			return images;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraPhotoIsCroppedSentToUnityAndDeleted() throws Exception {
		// Registering under the media store authority sends the activity's queries on the cropped
		// Uri to the provider above.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		activity.showChangeHeadDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_head_img_camera).performClick();
		// The camera is asked to write temp_photo.jpg on external storage; the file is written
		// before the result arrives so the crop step has an input.
		IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		File photo = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Uri.fromFile(photo), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		Files.write(photo.toPath(), new byte[] { 1 });
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		// An OK camera result must start the crop action on that same photo file.
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		Uri cropped = Uri.parse("content://media/external/images/media/7");
		// The crop result carries media/7, which the provider maps to the path that must reach
		// Unity through AvataChangeComplete; the temporary photo must be gone afterwards.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(cropped));

		assertTrue(logs("Unity").contains("AndroidReceiver.AvataChangeComplete(/sdcard/DCIM/7.png)"));
		assertFalse(photo.exists());
	}

	@Test
	public void albumPictureGoesToCrop() {
		// An album pick uses ACTION_PICK for images, and the picked Uri is passed unchanged as the
		// crop input.
		activity.showChangeHeadDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_change_head_img_album).performClick();
		IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		assertEquals("image/*", album.intent.getType());
		Uri picture = Uri.parse("content://media/external/images/media/3");
		shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(picture, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
	}

	@Test
	public void openAboutUsAndTaoBaoViewTheirPages() {
		// openAboutUs views a fixed page, while openTaoBao views whatever URL it is given.
		activity.openAboutUs();
		assertEquals(Uri.parse("http://www.company.example"), shadowOf(activity).getNextStartedActivity().getData());
		activity.openTaoBao("http://shop.example/item?id=1");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://shop.example/item?id=1"), view.getData());
	}

	@Test
	public void externalStoragePathIsTheStorageDirectory() {
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), activity.getExternalStoragePath());
	}

	@Test
	public void unCompressUnzipsTheAssetThenTellsUnity() throws Exception {
		// unCompress returns before extraction ends; waitFor runs the looper until
		// OnExtractJarFinish is logged, then the asset's book/pages/1.txt must sit under books on
		// external storage with its text intact.
		activity.unCompress("book.zip", "books");
		waitFor(() -> logs("Unity").contains("AndroidHelp.OnExtractJarFinish(ExtractJar)"));
		File page = new File(activity.getExternalStoragePath() + "/books/book/pages/1.txt");
		assertEquals("page one\n", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
	}

	@Test
	public void installAPKOpensTheInstallerOrToastsAMissingFile() throws Exception {
		// A missing path only toasts; an existing file starts a view with the package-archive MIME
		// type.
		activity.installAPK("/no/such.apk");
		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		File apk = File.createTempFile("update", ".apk");
		activity.installAPK(apk.getPath());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	/**
	 * setValue does not call the change listener, so pick calls the registered listener itself
	 * with old and new values, as a user's scroll would.
	 */
	private static void pick(NumberPicker picker, int value) {
		int old = picker.getValue();
		picker.setValue(value);
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
	}

	@Test
	public void birthdayDialogSetsTheDateKeptWithinTheMonth() {
		// The year range is the current year and the nine before it. Choosing day 31 in January
		// and then switching to February must shrink the day picker's maximum to February's length
		// in that year, 28 or 29, so confirming stores year, "2" and that length and tells Unity
		// BirthdayChangedComplete.
		BirthdayUtil.showBirthdayChangeDialog();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker year = (NumberPicker) dialog.findViewById(R.id.np_date);
		NumberPicker month = (NumberPicker) dialog.findViewById(R.id.np_hour);
		NumberPicker day = (NumberPicker) dialog.findViewById(R.id.np_minute);
		int this_year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals(this_year - 9, year.getMinValue());
		assertEquals(this_year, year.getMaxValue());

		pick(year, this_year - 1);
		pick(month, 1);
		pick(day, 31);
		pick(month, 2);
		int february = new GregorianCalendar(this_year - 1, Calendar.FEBRUARY, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		assertEquals(february, day.getMaxValue());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals(Arrays.asList(String.valueOf(this_year - 1), "2", String.valueOf(february)),
				Arrays.asList(BirthdayUtil.year, BirthdayUtil.month, BirthdayUtil.day));
		assertTrue(logs("Unity").contains("AndroidReceiver.BirthdayChangedComplete()"));
	}
}
