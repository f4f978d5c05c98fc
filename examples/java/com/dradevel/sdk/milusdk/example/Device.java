package com.dradevel.sdk.milusdk.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host for the start and the tests: runs the backend stand-in, launches the
 * activities that the app starts, keeps their stack and lifecycles, and acts as a user would
 * (tap, type, pick a row, back) on whatever window is on top.
 */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer backend;
    /**
     * Bottom to top, so the last entry is top(). settle() never removes the last one, so top()
     * always has an activity.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents started for other apps (or the system), in order. */
    public final List<Intent> otherApps = new ArrayList<>();
    /**
     * Maps each activity to {requesting activity or null, request code}. A code below 0 means no
     * result is delivered.
     */
    private final Map<Activity, Object[]> requesters = new HashMap<>();
    /**
     * The number of toasts and other-app intents already reported, so that each one is shown only
     * once.
     */
    private int toastsSeen;
    private int otherAppsSeen;

    public Device(Intent start) throws Exception {
        // Grants every permission the manifest requests, so the app's permission checks pass
        // without a prompt.
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        // Robolectric's native graphics sets up its JNI class references on the first decode from a file, and a
        // first decode on several threads at once (as the app's image loader does) aborts or hangs the process.
        File empty = File.createTempFile("decode", null);
        try (FileInputStream in = new FileInputStream(empty)) {
            BitmapFactory.decodeFileDescriptor(in.getFD());
        }
        empty.delete();
        // The backend listens on the port of the app's milu_base_url string, so the app's requests
        // reach it.
        backend = new BackendServer(Uri.parse(app.getString(app.getResources().getIdentifier("milu_base_url", "string", app.getPackageName()))).getPort());
        // The start activity has no requester and code -1, so it never gets a result.
        launch(start, null, -1);
        settle();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    public void close() {
        backend.stop();
    }

    /**
     * Runs the main looper until nothing is left to do, starting and finishing activities as asked.
     */
    public void settle() {
        // At most 50 rounds. Activities that keep starting or finishing each other end the loop
        // here instead of hanging it.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            // Only the top activity is asked. After a launch, top() is the new activity, so
            // anything it starts in onCreate is drained in this same loop.
            while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                ComponentOf component = new ComponentOf(next.intent);
                // An activity class that loads here is run in-process. A camera request with a
                // code is answered. Anything else is only recorded.
                if (component.ours) {
                    launch(next.intent, top(), next.requestCode);
                } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()) && next.requestCode >= 0) {
                    takePicture((Uri) next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                    // The picture is already in the named file, so RESULT_OK comes with null data.
                    shadowOf(top()).callOnActivityResult(next.requestCode, Activity.RESULT_OK, null);
                } else {
                    otherApps.add(next.intent);
                }
                changed = true;
            }
            // Walks top to bottom so that removing index i does not shift entries not yet visited.
            // The check on size keeps the last activity even when it is finishing.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing() && stack.size() > 1) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    // The finished activity is destroyed before its result reaches the requester.
                    controller.pause().stop().destroy();
                    Object[] requester = requesters.remove(controller.get());
                    if (requester != null && (int) requester[1] >= 0) {
                        ShadowActivity shadow = shadowOf(controller.get());
                        shadowOf((Activity) requester[0]).callOnActivityResult((int) requester[1], shadow.getResultCode(), shadow.getResultIntent());
                    }
                    if (wasTop) {
                        // The activity that comes back on top is restarted and then resumed, as on
                        // returning from another activity.
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Answers the camera as a camera app would: a small picture into the file that the requester named. */
    private static void takePicture(Uri output) {
        // A 64x64 grey JPEG at quality 90. The URI must have a file path that can be written.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Order as on a device: the old top pauses, the new one is created, started and resumed by
     * setup(), and only then does the old top stop.
     */
    private void launch(Intent intent, Activity requester, int requestCode) {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(new ComponentOf(intent).type, intent);
        controller.setup();
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        // Keyed by the activity instance, which settle() looks up when that activity finishes.
        requesters.put(controller.get(), new Object[]{requester, requestCode});
    }

    /** Lets 50 ms pass on the main looper's clock and draws a frame, as the screen would. */
    private void frame() {
        // The looper clock moves 50 ms, so delayed posts and animations come due. Drawing each
        // window onto a 1x1 bitmap runs the draw code as a frame would.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        for (View window : windows()) {
            window.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    /** Runs the main looper for the given real seconds, its clock moving with them. */
    public void waitSeconds(double seconds) throws InterruptedException {
        // Real time is measured, and each 50 ms sleep matches the 50 ms the looper clock moves in
        // frame(). Background threads get real time to answer. A value of 0 or less runs nothing.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            frame();
            settle();
        }
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    public boolean waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of about 50 ms each is about ten seconds. A RuntimeException from the
        // condition, such as find() failing, counts as not yet.
        for (int i = 0; i < 200; i++) {
            settle();
            try {
                if (condition.getAsBoolean()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // the screen is not there yet
            }
            Thread.sleep(50);
            frame();
        }
        return false;
    }

    /** The windows that show now, topmost first: the top activity's, its dialogs and panels. */
    public List<View> windows() {
        List<View> shown = new ArrayList<>();
        // The private list of root views in the order they were added. Inserting at 0 turns it
        // into topmost first.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            // The top activity's decor, or any window whose context unwraps to the top activity,
            // such as its dialogs and popups.
            if (root.isShown() && (root == top().getWindow().getDecorView() || activityOf(root.getContext()) == top())) {
                shown.add(0, root);
            }
        }
        return shown;
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrapper contexts (a dialog's themed context, for one) until an Activity is
        // reached. Returns null if the chain ends elsewhere.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The n-th shown view (from 1) with the id name, searching the topmost window first. */
    public View find(String idName, int n) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : windows()) {
            collect(root, id, found);
        }
        // n counts from 1. Fewer matches than n throws, which waitUntil takes as not yet.
        if (found.size() < n) {
            throw new IllegalArgumentException("no shown view " + idName + (n > 1 ? " #" + n : ""));
        }
        return found.get(n - 1);
    }

    /** Shown, and not beside its window (as a pager's other pages are); below it a scroll reaches. */
    private static boolean visible(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int width = view.getRootView().getWidth();
        // A root width of 0 means the view is not laid out yet, and everything counts. Otherwise
        // the view must overlap [0, width) sideways, counting at least 1 px of its own width. With
        // width 1080, a page at x=1080 is out and a page at x=0 is in. Height is not checked.
        return view.isShown() && (width == 0 || (at[0] < width && at[0] + Math.max(view.getWidth(), 1) > 0));
    }

    private static void collect(View view, int id, List<View> found) {
        // A view that is not visible hides its whole subtree.
        if (!visible(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView && id == 0)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Taps the view, as a touch would reach it: its own click, else its clickable parent's or its row's. */
    public void tap(String idName, int n) {
        View view = find(idName, n);
        // performClick() is false when no listener took the click, so the climb goes up to the
        // parent. Inside an AdapterView the row gets the list's item click instead, and the climb
        // ends. It also stops at the root, whose parent is not a View.
        while (!view.performClick() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            view = (View) view.getParent();
        }
        settle();
    }

    public void tap(String idName) {
        tap(idName, 1);
    }

    public void type(String idName, String text) {
        ((TextView) find(idName, 1)).setText(text);
        settle();
    }

    /** Taps row n (from 0) of the list view. */
    public void item(String idName, int n) {
        AdapterView<?> list = (AdapterView<?>) find(idName, 1);
        // The row view is built fresh from the adapter rather than taken from the screen, so row n
        // need not be shown. n counts from 0.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
        settle();
    }

    /** Scrolls the view to the end of its content, as a swipe would. */
    public void scroll(String idName) {
        View view = find(idName, 1);
        // The view must be a ViewGroup whose first child holds the content, as in a ScrollView. It
        // scrolls down by that child's whole height.
        view.scrollTo(0, ((ViewGroup) view).getChildAt(0).getHeight());
        settle();
    }

    /** Presses and releases BACK on the topmost window that takes keys. */
    public void back() {
        View top = null;
        for (View window : windows()) {
            // Windows come topmost first, so the first one without FLAG_NOT_FOCUSABLE is the one
            // that takes keys.
            if (top == null && (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = window;
            }
        }
        // Down and then up, as a key press gives. Back is handled on the up event.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Copies an image into the device's Pictures folder. */
    public File push(File image) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file of the same name already in Pictures is replaced.
        File copy = new File(pictures, image.getName());
        Files.copy(image.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    public void shot(File png) throws Exception {
        // The last window is the bottommost one, normally the activity's. Its size, at least 1x1,
        // sets the size of the picture.
        View root = windows().get(windows().size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        // Drawn bottom up, each at its place on screen, so upper windows paint over lower ones.
        java.util.Collections.reverse(windows);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> texts = new ArrayList<>();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            // The text is read by reflection from the shadow's private field.
            texts.add(ReflectionHelpers.getField(shadowOf(toasts.get(i)), "text"));
        }
        // Counts by list length, so a later call reports only toasts shown after this one.
        toastsSeen = toasts.size();
        return texts;
    }

    /** What a user sees now, a line each. */
    public String screen() {
        StringBuilder out = new StringBuilder("[" + top().getClass().getSimpleName() + "]\n");
        for (View root : windows()) {
            // Only the latest dialog, if it is showing, is labelled. Other dialog windows print
            // with the plain prefix.
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean isDialog = dialog != null && dialog.isShowing() && root == dialog.getWindow().getDecorView();
            describe(root, isDialog ? "  dialog " : "  ", out);
        }
        for (String toast : newToasts()) {
            out.append("  toast: ").append(toast).append('\n');
        }
        for (; otherAppsSeen < otherApps.size(); otherAppsSeen++) {
            out.append("  other app: ").append(otherApps.get(otherAppsSeen).toUri(0)).append('\n');
        }
        return out.toString();
    }

    private void describe(View view, String prefix, StringBuilder out) {
        if (!visible(view)) {
            return;
        }
        // Only the app's own ids are named: the top byte 0x7f, as in 0x7f0a0012 >>> 24 = 0x7f.
        // Framework ids and NO_ID fall to the else branch, which prints only non-empty text, in
        // quotes.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            out.append(prefix).append(app.getResources().getResourceEntryName(view.getId()));
            if (view instanceof Checkable) {
                out.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
            }
            if (view instanceof TextView) {
                out.append(": ").append(((TextView) view).getText());
            }
            if (view instanceof AdapterView) {
                out.append(" (").append(((AdapterView<?>) view).getCount()).append(" rows)");
            }
            out.append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(prefix).append("\"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Rows under a list are indented two more spaces.
                describe(((ViewGroup) view).getChildAt(i), prefix + (view instanceof AdapterView ? "  " : ""), out);
            }
        }
    }

    /** The activity class an intent names, when it is one of this app's. */
    private static class ComponentOf {
        boolean ours;
        Class<? extends Activity> type;

        @SuppressWarnings("unchecked")
        ComponentOf(Intent intent) {
            try {
                // Any class that loads here counts as one of the app's. An intent without a
                // component throws on getClassName(), is caught, and counts as another app's.
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                ours = true;
            } catch (Exception e) {
                ours = false;
            }
        }
    }
}
