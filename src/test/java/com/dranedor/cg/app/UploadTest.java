/*
 * Robolectric tests of the avatar upload from the profile screen, against the test backend and a
 * storage server supplied by AppTestSupport. A picture picked through the image picker is
 * uploaded, its path is saved on the profile, and its URL serves the same bytes. With the storage
 * stopped, the upload fails into a retry dialog and nothing is saved; once the storage is back,
 * the retry saves the avatar. openMyInfo signs up and opens the profile screen, and pickAvatar
 * drives the picker, so they are called in that order.
 */
package com.dranedor.cg.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dranedor.cg.app.activity.MyInfoActivity;
import com.dranedor.cg.app.activity.NewMainActivity;
import com.dranedor.cg.app.fragment.NewMineFragment;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTestSupport {

    @Test
    public void aPickedAvatarIsUploadedSavedWithTheProfileAndServedBack() throws Exception {
        MyInfoActivity info = openMyInfo("13815000001");
        File picked = pickAvatar(info);
        waitForToast("保存成功");

        String path = backend.findUserByPhone("13815000001").profile().getString("headPortraitPath");
        // The stored name must be 20 digits plus .jpg.
        assertTrue(path, path.matches("\\d{20}\\.jpg"));
        // The stored user's URL is the storage base URL followed by that name.
        assertEquals(storage.baseUrl() + path, storedUser().getHeadPortraitPathUrl());
        // The served bytes must equal the file the picker handed back.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), fetch(storedUser().getHeadPortraitPathUrl()));
    }

    @Test
    public void withTheStorageStoppedTheUploadFailsAndItsRetryUploadsOnceTheStorageIsBack() throws Exception {
        MyInfoActivity info = openMyInfo("13815000002");
        // The retry dialog's message is matched by its ending, this string resource.
        String retry = info.getString(R.string.uploadImageFail_stub);
        // Stopped inside try, so the finally block restarts the storage even when an assertion in
        // between fails.
        storage.stop();
        try {
            pickAvatar(info);
            waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().endsWith(retry));
            // A failed upload leaves the path empty on the server and in the stored user.
            assertEquals("", backend.findUserByPhone("13815000002").profile().getString("headPortraitPath"));
            assertEquals("", storedUser().getHeadPortraitPathUrl());
        } finally {
            startStorage();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("保存成功");
        assertTrue(storedUser().getHeadPortraitPathUrl().startsWith(storage.baseUrl()));
    }

    /** Signs up through the app and opens 个人信息 from the avatar on the "me" tab. */
    private static MyInfoActivity openMyInfo(String phone) {
        NewMainActivity home = launch(signUp(phone));
        click(home, R.id.re_wode);
        List<Fragment> pages = home.getSupportFragmentManager().getFragments();
        // The me page is found by its type among the fragment manager's fragments, not by
        // position.
        Fragment mine = pages.stream().filter(f -> f instanceof NewMineFragment).findFirst().get();
        mine.getView().findViewById(R.id.avatar).performClick();
        return launch(waitForStart(home));
    }

    /**
     * Taps the avatar row, picks a picture with the image picker (it crops it) and hands the result
     * back to the screen; returns the file the picker handed back.
     */
    private static File pickAvatar(Activity info) throws Exception {
        click(info, R.id.ll_avatar);
        Intent request;
        // Each call takes the next recorded for-result start, so earlier ones are skipped until
        // the picker's intent appears.
        do { // the screens started before (kept in the same list) come first
            request = shadowOf(info).getNextStartedActivityForResult().intent;
        } while (!ImageGridActivity.class.getName().equals(request.getComponent().getClassName()));
        // The picture is picked and cropped by the shared helper, which returns the file handed
        // back.
        return pickPicture(info, request);
    }
}
