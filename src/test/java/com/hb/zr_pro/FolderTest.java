/*
 * Robolectric tests that create, rename, delete and move folders through the app's own screens.
 * They cover the add screen, the new-folder dialog opened from the subscribe tab's grid, the
 * long-press menu on a folder tile, and offline mode. Results are checked both on screen and in
 * the server's list, read through the same group API the app uses, or in the local tables when
 * offline. Each test logs in as its own user, so one test's folders never show in another. Every
 * main screen opened is recorded, and the @After hook destroys it.
 */
package com.hb.zr_pro;

import static com.hb.zr_pro.TestServer.params;
import static com.hb.zr_pro.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.IndexNavActivity;
import com.hb.zr_pro.ui.subscribe.AddGroupActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Folders: create several, rename, delete, move to top (J08). */
@RunWith(RobolectricTestRunner.class)
public class FolderTest {
    /**
     * Application context used to build intents, look up strings and read Robolectric's popup and
     * started-activity records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Clicks and runs the main looper (ButterKnife takes the next click only after that). */
    private static void click(View view) {
        view.performClick();
        // The always-true condition means nothing is awaited; waitFor is called only for the
        // looper work it runs.
        TestServer.waitFor(() -> true);
    }

    /** The check's toast shows during the click, before answers of earlier requests can replace it. */
    private void assertToastAfterClick(View button, int stringId) {
        button.performClick();
        // The toast is read straight after performClick and before the looper runs, so a toast
        // posted later by a server answer cannot overwrite it.
        assertEquals(app.getString(stringId), ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> true);
    }

    /** The user's folders on the server, in their order. */
    private static List<String> serverFolders() {
        // Reads only page 1 with up to 20 rows, blocking on the reply; the tests here make far
        // fewer folders than that.
        ResGroup res = BasePresenter.userGroupApi.getUserGroupList(params("{\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single();
        return res.getRetObj().getRows().stream().map(ResGroup.RetObjBean.RowsBean::getName).collect(Collectors.toList());
    }

    private static String serverFolderId(String name) {
        ResGroup res = BasePresenter.userGroupApi.getUserGroupList(params("{\"page\":\"1\",\"size\":\"20\"}")).toBlocking().single();
        // The Optional's get() throws NoSuchElementException when no folder has this name, which
        // fails the test.
        return res.getRetObj().getRows().stream().filter(g -> g.getName().equals(name)).findFirst().get().getId();
    }

    /**
     * Controllers of every main screen opened in the current test, kept so closeMainScreens can
     * end their lifecycles.
     */
    private final List<ActivityController<IndexNavActivity>> mainScreens = new ArrayList<>();

    private IndexNavActivity openSubscribeTab() {
        ActivityController<IndexNavActivity> controller = Robolectric.buildActivity(IndexNavActivity.class, new Intent(app, IndexNavActivity.class)).setup();
        mainScreens.add(controller);
        IndexNavActivity main = controller.get();
        // Switches to the subscribe tab; the folder grid loads asynchronously, so callers wait for
        // its tiles.
        main.findViewById(R.id.main_subscribe).performClick();
        return main;
    }

    /** Destroys the main screens, so that their fragments leave the event bus and don't answer later tests' events. */
    @After
    public void closeMainScreens() {
        mainScreens.forEach(c -> c.pause().stop().destroy());
    }

    private static List<String> tiles(IndexNavActivity main) {
        // Texts made only of digits are dropped, so a tile showing "甲" and "3" adds just "甲" to
        // the list.
        return texts(main.findViewById(R.id.viewpager)).stream().filter(t -> !t.matches("\\d+")).collect(Collectors.toList());
    }

    private static View tile(IndexNavActivity main, String name) {
        // Only the view pager's first child is searched, cast to the folder GridView; a missing
        // name fails with every text of the grid.
        GridView grid = (GridView) ((ViewGroup) main.findViewById(R.id.viewpager)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + name + " in " + texts(grid));
    }

    /** Long-presses a folder tile and taps one entry of its menu. */
    private void groupMenu(IndexNavActivity main, String name, int entry) {
        // The tile is looked up a second time below, and its parent grid supplies the long-click
        // listener.
        GridView grid = (GridView) tile(main, name).getParent();
        View tile = tile(main, name);
        // Calls the listener directly, passing the tile's child index as the position and 0 as the
        // id, in place of a real long press.
        grid.getOnItemLongClickListener().onItemLongClick(grid, tile, grid.indexOfChild(tile), 0);
        // The long press shows a popup window; the menu entry is found in Robolectric's record of
        // the latest popup.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    @Test
    public void addGroupActivityCreatesSeveralFoldersAfterItsChecks() {
        TestServer.loginAs("folder-add");
        Intent intent = new Intent(app, AddGroupActivity.class).putExtra("key_from", "from_add");
        AddGroupActivity screen = Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get();
        View add = screen.findViewById(R.id.aga_btn_add);
        // Clicking add with an empty name must show the prompt to enter a folder name.
        assertToastAfterClick(add, R.string.str_input_favorite_folder_name);

        ((EditText) screen.findViewById(R.id.aga_et_name)).setText("阅读");
        // Each tap on the add-subview control appends one more name row, so two taps give two
        // extra rows.
        click(screen.findViewById(R.id.aga_ll_add_subview));
        click(screen.findViewById(R.id.aga_ll_add_subview));
        ViewGroup rows = screen.findViewById(R.id.aga_ll_add_view);
        // Child 0 is the first added row, which holds the second name overall; the second added
        // row stays empty.
        EditText second = rows.getChildAt(0).findViewById(R.id.iag_et_name);
        second.setText("阅读");
        // Two rows both holding "阅读" are refused as a repeated name.
        assertToastAfterClick(add, R.string.str_favorite_folder_name_repeat);
        second.setText("音乐");
        click(add);
        // The screen finishes only after the server has answered the add.
        TestServer.waitFor(screen::isFinishing);
        // Besides "未分组", only the two typed names reach the server; the empty extra row adds no
        // folder.
        assertEquals(List.of("未分组", "阅读", "音乐"), serverFolders());
    }

    @Test
    public void newFolderTileOpensTheDialogWhichChecksAndAdds() {
        TestServer.loginAs("folder-dialog");
        IndexNavActivity main = openSubscribeTab();
        // The grid fills only after the server's answer, so the test waits for the new-folder
        // tile.
        TestServer.waitFor(() -> tiles(main).contains("新建收藏夹"));
        GridView grid = (GridView) tile(main, "新建收藏夹").getParent();
        grid.performItemClick(tile(main, "新建收藏夹"), grid.indexOfChild(tile(main, "新建收藏夹")), 0);
        // The dialog is shown as a fragment tagged addGroupDialog, which may be added after the
        // click returns.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("addGroupDialog") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("addGroupDialog")).getView();
        EditText name = dialog.findViewById(R.id.comm_et);
        TextView button = dialog.findViewById(R.id.comm_bt);

        // Pressing done on the keyboard with an empty name shows the enter-a-name toast.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.str_input_name), ShadowToast.getTextOfLatestToast());
        // a word of the code's own list of blocked words, inside a longer name
        name.setText("我的" + StringUtils.hexToString("E789B9E8ADA6") + "夹");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(app.getString(R.string.str_block_sensitive_words), ShadowToast.getTextOfLatestToast());

        name.setText("旅行");
        // The confirm button is labelled "确定" once a name is entered, and tapping it adds the
        // folder.
        assertEquals("确定", button.getText().toString());
        click(button);
        TestServer.waitFor(() -> tiles(main).contains("旅行"));
        assertEquals(List.of("未分组", "旅行"), serverFolders());
    }

    @Test
    public void longPressMenuMovesToTopDeletesAfterConfirmAndRenames() {
        TestServer.loginAs("folder-menu");
        // Both folders are created on the server before the tab opens, so the grid's first load
        // already lists them.
        BasePresenter.userGroupApi.addUserGroup(params("{\"name\":\"甲\"}")).toBlocking().single();
        BasePresenter.userGroupApi.addUserGroup(params("{\"name\":\"乙\"}")).toBlocking().single();
        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> tiles(main).contains("乙"));

        groupMenu(main, "乙", R.id.pmg_tv_top);
        // Waits for the grid to reload after the move, with "乙" at index 1 of the tile texts.
        TestServer.waitFor(() -> tiles(main).indexOf("乙") == 1);
        // Moving to top puts "乙" first on the server, ahead of "未分组".
        assertEquals(List.of("乙", "未分组", "甲"), serverFolders());

        groupMenu(main, "甲", R.id.pmg_tv_del);
        // Delete asks for confirmation first; only the dialog's sure button removes the folder.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pds_btn_sure));
        TestServer.waitFor(() -> tiles(main).contains("乙") && !tiles(main).contains("甲"));
        assertEquals(List.of("乙", "未分组"), serverFolders());

        groupMenu(main, "乙", R.id.pmg_tv_update);
        // Rename starts AddGroupActivity; the test captures that intent and builds the screen from
        // it.
        Intent rename = shadowOf(app).getNextStartedActivity();
        assertEquals("from_update", rename.getStringExtra("key_from"));
        // The started screen receives the server id of the folder that was long-pressed.
        assertEquals(serverFolderId("乙"), rename.getStringExtra("key_id"));
        AddGroupActivity screen = Robolectric.buildActivity(AddGroupActivity.class, rename).setup().get();
        EditText name = screen.findViewById(R.id.aga_et_name);
        assertEquals("乙", name.getText().toString());
        View save = screen.findViewById(R.id.aga_btn_save);
        // Saving the unchanged name "乙" is refused as no change.
        assertToastAfterClick(save, R.string.str_no_change);
        name.setText(" ");
        // A name of one space is treated like an empty name.
        assertToastAfterClick(save, R.string.str_input_favorite_folder_name);
        name.setText("丙");
        click(save);
        TestServer.waitFor(screen::isFinishing);
        assertEquals(List.of("丙", "未分组"), serverFolders());
        // The grid picks up the renamed folder as well as the server.
        TestServer.waitFor(() -> tiles(main).contains("丙"));
    }

    @Test
    public void offlineFoldersAreAddedAndDeletedInTheLocalTables() {
        TestServer.loginAs("folder-offline");
        // Offline mode makes folder changes go to the local tables instead of the server.
        SpUtils.put(app, "key_show_offline_mode", true);
        Group kept = new Group();
        kept.setId("lg1");
        kept.setName("本地甲");
        // A local folder with one subscription in it, so the delete below can also be checked
        // against the subscription.
        ReadRecords.save(kept);
        Subscription feed = new Subscription();
        feed.setId("ls1");
        feed.setName("本地源");
        feed.setGroupId("lg1");
        ReadRecords.save(feed);

        Intent intent = new Intent(app, AddGroupActivity.class).putExtra("key_from", "from_add");
        AddGroupActivity screen = Robolectric.buildActivity(AddGroupActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.aga_et_name)).setText("本地乙");
        click(screen.findViewById(R.id.aga_btn_add));
        // The local add finishes the screen during the click, without waiting on any server
        // answer.
        assertTrue(screen.isFinishing());

        IndexNavActivity main = openSubscribeTab();
        TestServer.waitFor(() -> tiles(main).contains("本地乙"));
        groupMenu(main, "本地甲", R.id.pmg_tv_del);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pds_btn_sure));
        // Only the folder added on screen is left after "本地甲" is deleted.
        assertEquals(List.of("本地乙"), ReadRecords.findAll(Group.class).stream().map(Group::getName).collect(Collectors.toList()));
        // The subscription that belonged to the deleted folder is removed from the local table as
        // well.
        assertTrue(ReadRecords.findAll(Subscription.class).isEmpty());
        TestServer.waitFor(() -> tiles(main).contains("本地乙") && !tiles(main).contains("本地甲"));
    }
}
