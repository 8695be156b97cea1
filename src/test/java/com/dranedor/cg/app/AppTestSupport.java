package com.dranedor.cg.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.GenericRequest;
import com.dranedor.cg.app.activity.CaptureActivity2;
import com.dranedor.cg.app.activity.NewMainActivity;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.RuntimeEnvironment;

import com.dranedor.cg.app.activity.ChoseLoginActivity;
import com.dranedor.cg.app.base.DataKeeper;
import com.dranedor.cg.app.bean.User;
import com.dranedor.cg.app.core.datakeeper.Base64Cipher;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lqr.imagepicker.ImagePicker;
import com.lqr.imagepicker.bean.ImageItem;
import com.lqr.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Reply;
import oss.OssServer;

/**
 * Runs the app against the replacement backend: the setting service_address_ip points
 * HttpConstant at it before any screen starts.
 */
public abstract class AppTestSupport {
    protected static Backend backend;
    /** The storage replacement (stubs/oss) that the screens' uploads reach. */
    protected static OssServer storage;

    @Before
    public void pointAppAtBackend() throws Exception {
        if (backend == null) {
            backend = Backend.start(0);
        }
        if (storage == null) {
            startStorage();
        }
        new DataKeeper(RuntimeEnvironment.getApplication(), "service_address", new Base64Cipher())
                .put("service_address_ip", backend.baseUrl());
    }

    /**
     * Runs what is due on the main looper before the host drops it: ButterKnife takes one click
     * per frame through a static flag that a posted task sets back, and a dropped task would leave
     * every bound click of the tests that follow disabled.
     */
    @After
    public void finishTheFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer from other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " (last toast: " + lastToast() + ")");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another screen, and returns that screen's intent. */
    protected static Intent waitForStart(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor("a screen started from " + from.getClass().getSimpleName(), () -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the screen an intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return shown(controller.setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen that came up and the texts it shows (the README's start command). */
    protected static <T extends Activity> T shown(T screen) {
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getSimpleName() + ":" + texts);
        return screen;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // ButterKnife's click listeners ignore a click until the main looper has run after the last one
        shadowOf(Looper.getMainLooper()).idle();
        rearmButterKnife();
        view.performClick();
    }

    /**
     * Taps come one at a time, as a user's do. ButterKnife's guard against double taps is re-armed
     * by a message it posts through the tapped view, which never runs when that view has left the
     * window (a pager page, a closed screen); so it is re-armed here before each tap.
     */
    protected static void rearmButterKnife() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says this. */
    protected static void waitForToast(String text) {
        try {
            waitFor("the toast " + text, () -> text.equals(lastToast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (the latest toast: " + lastToast() + ")");
        }
    }

    /**
     * Opens sign-up from the sign-in choice, asks for an SMS code and fills in everything but the
     * code (password secret1, nickname 小明, the platform's invitation code).
     */
    protected static Activity fillSignUp(String phone) {
        forgetStartedScreens();
        ChoseLoginActivity chose = shown(Robolectric.buildActivity(ChoseLoginActivity.class).setup().get());
        click(chose, R.id.chose_register);
        Activity register = fillSignUp(launch(waitForStart(chose)), phone);
        type(register, R.id.reg_invitation, "100000");
        return register;
    }

    /** Asks the sign-up screen for an SMS code and fills in the password secret1 and the nickname 小明. */
    protected static Activity fillSignUp(Activity register, String phone) {
        type(register, R.id.reg_phone, phone);
        click(register, R.id.reg_code_btn);
        waitFor("an SMS code", () -> backend.getSmsCode(phone) != null);
        type(register, R.id.reg_password, "secret1");
        type(register, R.id.reg_nickname, "小明");
        return register;
    }

    /** Signs up through the app's screens with the SMS code sent; returns the screen it goes on to. */
    protected static Intent signUp(String phone) {
        Activity register = fillSignUp(phone);
        type(register, R.id.reg_code, backend.getSmsCode(phone));
        click(register, R.id.reg_submit);
        return waitForStart(register);
    }

    /** The signed-in user as the app keeps it, or null. */
    protected static User.ResultBean storedUser() {
        User user = (User) new DataKeeper(RuntimeEnvironment.getApplication(), "aiduren", new Base64Cipher()).get("user");
        return user == null ? null : user.getResult().get(0);
    }

    /** Signs in through the phone sign-in with signUp's password; returns the screen it goes on to. */
    protected static Intent signIn(String phone) {
        forgetStartedScreens();
        ChoseLoginActivity chose = shown(Robolectric.buildActivity(ChoseLoginActivity.class).setup().get());
        click(chose, R.id.chose_phone_login);
        Activity login = launch(waitForStart(chose));
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "secret1");
        click(login, R.id.login_submit);
        return waitForStart(login);
    }

    /** Picks an item of the message tab's "+" menu: 0 发起群聊, 1 添加朋友, 2 扫一扫, 3 收款码, 4 意见反馈. */
    protected static void plusMenu(NewMainActivity home, int item) {
        click(home, R.id.re_message);
        home.findViewById(R.id.mytitle).findViewById(R.id.main_title_image_right).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getChildAt(item).performClick();
    }

    /**
     * Scans a code from the "+" menu's 扫一扫 (the camera allowed), with CaptureActivity2 handed the
     * code; returns the screen the main screen then starts at once, or null.
     */
    protected static Intent scan(NewMainActivity home, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started earlier and not looked at
        }
        plusMenu(home, 2);
        return handCode(home, code);
    }

    /**
     * Hands the code to the CaptureActivity2 that the screen has just started, and its answer back
     * to the screen; returns the screen that screen then starts at once, or null.
     */
    protected static Intent handCode(Activity screen, String code) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity2.class.getName(), request.getComponent().getClassName());
        Activity capture = Robolectric.buildActivity(CaptureActivity2.class,
                new Intent(request).putExtra(CaptureActivity2.EXTRA_SCAN_CODE, code)).setup().get();
        ShadowActivity result = shadowOf(capture);
        shadowOf(screen).receiveResult(request, result.getResultCode(), result.getResultIntent());
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Hands the result that a finished screen set to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The shown text view under root whose text contains this, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows this text, and taps it (or the row that holds it). */
    protected static void clickText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        waitFor("the text " + text, () -> findText(root, text) != null);
        View view = findText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the storage replacement: the JVM's proxy settings hand it the OSS SDK's requests for
     * the code's literal host (loopback stays direct), and the backend's file URLs point at it.
     */
    protected static void startStorage() throws java.io.IOException {
        storage = OssServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(storage.port()));
        backend.setFileBaseUrl(storage.baseUrl());
    }

    /**
     * Forgets the screens started so far (the host keeps one list for the whole app), so that the
     * next one started is the one the test waits for.
     */
    protected static void forgetStartedScreens() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        }
    }

    /**
     * Answers a screen's image-picker request: the picker (stand-in) offers one small PNG picture
     * made for the test, it is picked (and confirmed in multi mode), and the picker's answer goes
     * back to the screen. Returns the picked file.
     */
    protected static File pickPicture(Activity screen, Intent request) throws IOException {
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics g = picture.getGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 64, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return pickFile(screen, request, "picture.png", png.toByteArray());
    }

    /** As pickPicture, with a file of this name (its extension gives its type) and content. */
    protected static File pickFile(Activity screen, Intent request, String name, byte[] content) throws IOException {
        File folder = Files.createTempDirectory(RuntimeEnvironment.getApplication().getCacheDir().toPath(), "pics").toFile();
        Files.write(new File(folder, name).toPath(), content);
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class,
                new Intent(request).putExtra(ImageGridActivity.EXTRA_FOLDER, folder.getPath())).setup().get();
        picker.onItemClick(0);
        picker.complete();
        ShadowActivity result = shadowOf(picker);
        shadowOf(screen).receiveResult(request, result.getResultCode(), result.getResultIntent());
        @SuppressWarnings("unchecked")
        List<ImageItem> items = (List<ImageItem>) result.getResultIntent().getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        return new File(items.get(0).path);
    }

    /** The bytes the storage or another local server serves at this URL. */
    protected static byte[] fetch(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The text of a QR code image. */
    protected static String decode(byte[] png) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF-8")).getText();
    }

    /**
     * The text of the QR code that a screen's image view shows: once its picture has arrived, the
     * URL Glide loaded it from is fetched and the image read as a phone's camera would.
     */
    protected static String shownCode(ImageView view) throws Exception {
        waitFor("the picture", () -> view.getTag() instanceof GenericRequest && ((GenericRequest<?, ?, ?, ?>) view.getTag()).isComplete());
        java.lang.reflect.Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return decode(fetch((String) model.get(view.getTag())));
    }

    /** The texts a view and its visible children show, as the screen printout lists them. */
    protected static String textsOf(View view) {
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        return texts.toString();
    }

    /** Waits for a showing dialog that holds a view with this id (the latest such), and returns it. */
    protected static android.app.Dialog dialogWith(int viewId) {
        final android.app.Dialog[] found = new android.app.Dialog[1];
        waitFor("a dialog with view " + viewId, () -> {
            found[0] = null;
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps the row of a list (RecyclerView or AdapterView) that shows this text; fails when no
     * row shows it.
     */
    protected static void clickRow(View list, String text) {
        waitFor("a row showing " + text, () -> rowWith(list, text) != null);
        View row = rowWith(list, text);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            int position = adapterView.getPositionForView(row);
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows this text, or null. */
    protected static View rowWith(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (textsOf(group.getChildAt(i)).contains("[" + text + "]")) return group.getChildAt(i);
        }
        return null;
    }

    /** Types into a field and presses Enter, as the soft keyboard's search key does. */
    protected static void typeAndEnter(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
    }

    /** Submits the order form paying with the given way (ll_yue, ll_alipay, ll_wechat), using no points. */
    protected static void choosePayment(Activity confirm, int way) {
        click(confirm, R.id.save);
        android.app.Dialog submit = dialogWith(R.id.dialog_submit_btn);
        submit.findViewById(R.id.dialog_paytype_rl).performClick();
        dialogWith(way).findViewById(way).performClick();
        submit.findViewById(R.id.reduce).performClick();
        submit.findViewById(R.id.dialog_submit_btn).performClick();
    }

    /** Opens a row of the "me" tab (R.id.qianbao the wallet, R.id.order_linear the orders ...). */
    protected static Activity openFromMine(NewMainActivity home, int row) {
        click(home, R.id.re_wode);
        click(home, row);
        return launch(waitForStart(home));
    }

    /** Types the six digits into the cashier's payment password dialog. */
    protected static void typePayPassword(String password) {
        com.dranedor.cg.app.widget.passwordview.GridPasswordView grid = dialogWith(R.id.gpv_normal).findViewById(R.id.gpv_normal);
        grid.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(password, 1);
    }

    /** Sets the payment password from the wallet, with the SMS code sent to the phone. */
    protected static void setPayPassword(NewMainActivity home, String phone, String password) {
        Activity wallet = openFromMine(home, R.id.qianbao);
        click(wallet, R.id.wallet_pay_password);
        setPayPasswordFrom(wallet, phone, password);
        waitFor("the pay password set", () -> storedUser().getIsSetPayPassword() == 0);
        waitFor("the balance known", () -> storedUser().getBalance() > 0);
    }

    /** Sets the payment password through the server, with the SMS code sent to the phone. */
    protected static void payPasswordByServer(String phone, String password) {
        backend.call("systemService/sendEffectiveCode", fields("telNum", phone));
        Reply set = backend.call("userService/updatePayPassword", fields("userId", backend.findUserByPhone(phone).id,
                "payPassword", password, "effectiveCode", backend.getSmsCode(phone)));
        assertEquals(set.getMsg(), "0", set.getCode());
    }

    protected static int addAddress(int userId, String consignee) {
        backend.call("userService/addReceivingAddress", fields("userId", userId, "cityId", 99999, "cityCode", "110101",
                "consignee", consignee, "telNum", "13811009999", "lat", 39.9088, "lng", 116.3975, "detailedAddress", "东长安街1号", "isDefault", 1));
        JSONArray all = addresses(userId);
        return all.getJSONObject(all.size() - 1).getIntValue("id");
    }

    protected static JSONArray addresses(int userId) {
        return list(backend.call("userService/queryReceivingAddress", fields("userId", userId)));
    }

    protected static double points(String phone) {
        return backend.findUserByPhone(phone).profile().getDoubleValue("integral");
    }

    /** Closes the dialogs that screens left open. */
    protected static void closeDialogs() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /** The list an endpoint answered. */
    protected static com.alibaba.fastjson.JSONArray list(backend.Reply reply) {
        return (com.alibaba.fastjson.JSONArray) reply.getResult();
    }

    /** A request's fields: key, value, key, value ... */
    protected static com.alibaba.fastjson.JSONObject fields(Object... keysAndValues) {
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /**
     * Signs up, then starts the app anew from its launcher with the saved user, which loads the
     * cities and countries; returns the main screen.
     */
    protected static NewMainActivity restartSignedIn(String phone) {
        signUp(phone);
        com.dranedor.cg.app.activity.AppStartActivity start = Robolectric.buildActivity(
                com.dranedor.cg.app.activity.AppStartActivity.class, new Intent()).setup().get();
        NewMainActivity home = launch(waitForStart(start));
        DataKeeper keeper = new DataKeeper(RuntimeEnvironment.getApplication(), "aiduren", new Base64Cipher());
        waitFor("the cities and countries", () -> keeper.get("city") != null && keeper.get("country") != null);
        return home;
    }

    /** The start of that screen for a result (the list also holds earlier plain starts). */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> screen) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (screen.getName().equals(next.intent.getComponent().getClassName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Pulls up at the end of the list and waits until the load-more is answered. */
    protected static void loadMore(com.cjj.MaterialRefreshLayout more) {
        View spinner = more.getChildAt(more.getChildCount() - 1);
        more.autoRefreshLoadMore();
        waitFor("the load-more to start", () -> spinner.getVisibility() == View.VISIBLE);
        waitFor("the load-more to end", () -> spinner.getVisibility() == View.GONE);
    }

    /** Lays out a list that is not on screen, so that it makes its rows. */
    protected static View layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    /**
     * From a screen that has just started the payment password's SMS check: the phone checked
     * with the code sent, the password typed twice and submitted; returns the screen that sets it.
     */
    protected static Activity setPayPasswordFrom(Activity from, String phone, String password) {
        return setPayPasswordAt(launch(waitForStart(from)), phone, password);
    }

    /**
     * On the payment password's SMS check screen: the phone checked with the code sent, the
     * password typed twice and submitted; returns the screen that sets it.
     */
    protected static Activity setPayPasswordAt(Activity verify, String phone, String password) {
        type(verify, R.id.number_edit, phone);
        click(verify, R.id.code_btn);
        waitFor("an SMS code", () -> backend.getSmsCode(phone) != null);
        type(verify, R.id.code_edit, backend.getSmsCode(phone));
        click(verify, R.id.submit);
        Activity set = launch(waitForStart(verify));
        type(set, R.id.password_edit_one, password);
        type(set, R.id.password_edit_two, password);
        click(set, R.id.submit);
        return set;
    }

    /** Pays an order at the cashier from the balance through the server; fails unless it is paid. */
    protected static void balancePay(String payNum, String orderNumber, String payPassword) {
        Reply paid = backend.call("systemService/balancePay", fields("payNum", payNum, "orderNumber", orderNumber,
                "payPassword", payPassword));
        assertEquals(paid.getMsg(), "0", paid.getCode());
    }

    /** Submits an order of one piece of the goods in this spec through the server and pays it from the balance; returns its number. */
    protected static String payOrder(int userId, int addressId, int commodityId, String speId, String payPassword) {
        int shopId = list(backend.call("retailersService/queryShopCommodityById", fields("id", commodityId))).getJSONObject(0)
                .getIntValue("shopId");
        String token = (String) backend.call("systemService/getToken", fields("userId", userId)).getResult();
        JSONObject line = fields("commodityId", commodityId, "num", 1, "speId", speId, "deductionIntegral", 0);
        JSONObject shop = fields("shopId", shopId, "commodity", new JSONArray(java.util.Collections.singletonList(line)));
        String number = list(backend.call("userService/addCommodityOrder", fields("userId", userId, "receivingAddressId", addressId,
                "shopAndCommodity", new JSONArray(java.util.Collections.singletonList(shop)).toJSONString(), "token", token,
                "orderType", 0))).getJSONObject(0).getString("orderNumber");
        balancePay("002", number, payPassword);
        return number;
    }

    /** The balance the server holds for the user. */
    protected static double balance(String phone) {
        return backend.findUserByPhone(phone).profile().getDoubleValue("balance");
    }

    /** The text a view under root shows. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text a screen's view shows. */
    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view of this type under root (root itself included), or null. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
