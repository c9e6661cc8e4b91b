/*
 * Robolectric tests for the home-screen widget provided by WidgetProvider and for its settings
 * screen, WidgetSetActivity. setUp creates a widget instance through the shadow AppWidgetManager,
 * and widget() reads its current views. bindList drives ListWidgetService's factory in the order a
 * host would and shows the factory's rows in the widget's ListView. The settings tests move the
 * screen's controls and then check three things: the preview, the JSON stored under
 * key_widget_set, and the widget's own views.
 */
package com.hb.zr_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import app.image.JsonUtils;
import app.image.SpUtils;
import app.network.api.ApiProvider;
import com.hb.rssai.R;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.WidgetSetBean;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.user.WidgetSetActivity;
import com.hb.zr_pro.widget.ListWidgetService;
import com.hb.zr_pro.widget.WidgetProvider;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** J19: the home-screen widget lists the latest articles and opens the reader; its settings screen recolours the preview and the widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are set anew before each test, and each test gets a fresh widget id.
     */
    private AppWidgetManager manager;
    private int widgetId;

    @Before
    public void setUp() {
        TestServer.url();
        manager = AppWidgetManager.getInstance(app);
        // The id returned here is what widget() and the service intent use to find this widget.
        widgetId = shadowOf(manager).createWidget(WidgetProvider.class, R.layout.widget_list);
    }

    private View widget() {
        // Fetched again at each use, after the change being checked, instead of being kept in a
        // field.
        return shadowOf(manager).getViewFor(widgetId);
    }

    /**
     * Does what the home screen does with the widget's list: binds it to ListWidgetService and shows the views of its factory
     * as collection items (Robolectric's widget host binds no collection service).
     */
    private void bindList(ListView list) {
        // The service intent carries the widget id as a host's would.
        Intent intent = new Intent(app, ListWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(ListWidgetService.class, intent).create().get().onGetViewFactory(intent);
        // onCreate and then onDataSetChanged run before any getCount or getViewAt, as a host calls
        // them.
        factory.onCreate();
        factory.onDataSetChanged();
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews views = factory.getViewAt(position);
                // The flag is hidden, so it is read and added by reflection. Marked as a
                // collection child, the row keeps any fill-in intent it sets in the form the
                // list's click template reads, so an item click can start an activity.
                int child = ReflectionHelpers.getStaticField(RemoteViews.class, "FLAG_WIDGET_IS_COLLECTION_CHILD");
                ReflectionHelpers.callInstanceMethod(views, "addFlags", ReflectionHelpers.ClassParameter.from(int.class, child));
                return views.apply(app, parent);
            }
        });
        // An exact 480 by 800 measure and layout make the ListView create its child rows, so
        // getChildAt(0) gives a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static int color(View view) {
        // The background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void widgetListsLatestArticlesAndOpensTheReader() {
        ListView list = widget().findViewById(R.id.list_view);
        bindList(list);
        String json = "{\"page\":\"1\",\"size\":\"20\"}";
        // The same first page of 20 is fetched straight from the API, to compare the widget's rows
        // with it.
        List<ResInformation.RetObjBean.RowsBean> latest = ApiProvider.getInformationApi()
                .getInfoList(Collections.singletonMap("jsonParams", json)).toBlocking().single().getRetObj().getRows();
        assertEquals(latest.size(), list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals(latest.get(0).getTitle(), ((TextView) first.findViewById(R.id.widget_tv_title)).getText().toString());

        // The click on row 0 must start FullTextActivity with that article's id. Building the
        // reader from that intent then checks that the id loads the same title.
        list.performItemClick(first, 0, 0);
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(FullTextActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(latest.get(0).getId(), reader.getStringExtra(FullTextActivity.EXTRA_INFORMATION_ID));
        FullTextActivity article = Robolectric.buildActivity(FullTextActivity.class, reader).setup().get();
        TextView title = article.findViewById(R.id.rta_tv_title);
        TestServer.waitFor(() -> latest.get(0).getTitle().contentEquals(title.getText()));
    }

    @Test
    public void pickedColourRecoloursPreviewAndWidget() {
        WidgetSetActivity settings = Robolectric.buildActivity(WidgetSetActivity.class).setup().get();
        settings.findViewById(R.id.aws_btn_title_color).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> found = new ArrayList<>();
        // The red swatch is found by its content description, "#FFFF0000", the same value as
        // Color.RED.
        picker.getWindow().getDecorView().findViewsWithText(found, "#FFFF0000", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs what the dialog's positive button posted before the preview, storage and
        // widget are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, ((TextView) settings.findViewById(R.id.aws_tv_list_title)).getCurrentTextColor());
        WidgetSetBean stored = JsonUtils.getInstance().fromJson(SpUtils.getString(app, "key_widget_set", ""), WidgetSetBean.class);
        assertEquals(Color.RED, stored.getTitleColor());
        ListView list = widget().findViewById(R.id.list_view);
        bindList(list);
        View first = list.getChildAt(0);
        assertEquals(Color.RED, ((TextView) first.findViewById(R.id.widget_tv_title)).getCurrentTextColor());
    }

    private float cornerRadius() {
        // getRadius is called by reflection on the root view's outline provider; it gives 0 when
        // the corners are square.
        return ReflectionHelpers.callInstanceMethod(widget().findViewById(R.id.widget_ll_root).getOutlineProvider(), "getRadius");
    }

    private static void drag(SeekBar bar, int progress) {
        // setProgress does not call onStopTrackingTouch, so the listener is called here the way
        // the end of a drag would call it.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void transparencyRoundCornersAndDefaults() {
        WidgetSetActivity settings = Robolectric.buildActivity(WidgetSetActivity.class).setup().get();
        Switch defaults = settings.findViewById(R.id.aws_sw_default);
        drag(settings.findViewById(R.id.aws_sb_tool_trans), 200);
        // A title bar value of 200 gives the preview an alpha of 200/255, about 0.78, and the
        // widget's title bar an alpha of 200.
        assertEquals(200 / 255f, settings.findViewById(R.id.aws_rl_top).getAlpha(), 0.01);
        assertEquals(200, Color.alpha(color(widget().findViewById(R.id.widget_rl_top))));

        drag(settings.findViewById(R.id.aws_sb_list_trans), 30);
        // A list value of 30 gives the preview an alpha of 0.7 and each row an alpha of 0xB3,
        // which is 179, close to 0.7 × 255 = 178.5.
        assertEquals(0.7f, settings.findViewById(R.id.aws_ll_list_bg).getAlpha(), 0.01);
        ListView list = widget().findViewById(R.id.list_view);
        bindList(list);
        assertEquals(0xB3, Color.alpha(color(list.getChildAt(0))));

        // Round corners are on at start, so one click turns them off: the stored flag is false and
        // the radius is 0.
        settings.findViewById(R.id.aws_sw_is_round).performClick();
        WidgetSetBean stored = JsonUtils.getInstance().fromJson(SpUtils.getString(app, "key_widget_set", ""), WidgetSetBean.class);
        assertFalse(stored.isRound());
        assertEquals(0f, cornerRadius(), 0);

        // Switching the defaults on stores round corners and the default values below, and the
        // widget's title bar takes the alpha of 112.
        defaults.performClick();
        stored = JsonUtils.getInstance().fromJson(SpUtils.getString(app, "key_widget_set", ""), WidgetSetBean.class);
        assertTrue(stored.isRound());
        assertEquals(112, stored.getToolTrans());
        assertEquals(0x80121111, stored.getListTrans());
        assertEquals(112, Color.alpha(color(widget().findViewById(R.id.widget_rl_top))));
        assertTrue(cornerRadius() > 0);
        assertEquals(0.5f, settings.findViewById(R.id.aws_ll_list_bg).getAlpha(), 0.01);
        // any other title bar transparency is no longer the default
        drag(settings.findViewById(R.id.aws_sb_tool_trans), 50);
        assertFalse(defaults.isChecked());
    }
}
