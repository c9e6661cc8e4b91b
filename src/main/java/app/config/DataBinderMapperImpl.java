/*
 * Maps layout ids and tag strings to generated binding classes, but every lookup table here is
 * empty or holds one entry, so every lookup falls through. Binder lookups return null or throw for
 * an untagged view, tags resolve to 0, and binding id 0 resolves to "_all". The base adapters
 * mapper is returned as a dependency so the framework consults it as well.
 */
package app.config;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout id not in the empty table
        // gives 0 and the method returns null before touching the view.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag != null) {
            // The switch has no cases, so a tagged view always reaches the default and yields
            // null.
            switch (localizedLayoutId) {
                default:
                    return null;
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked; a null or empty array, an unknown layout or a
        // tagged first view gives null, and only a known layout with an untagged first view
        // throws.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // A null tag and an unknown name both map to 0.
        if (tag == null || (num = NameToIdHolder.NAME_TO_ID.get(tag)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public String convertBrIdToString(int brId) {
        // SparseArray.get returns null for any id other than 0.
        return IdToNameHolder.ID_TO_NAME.get(brId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Nested holder so the table is built only when this class is first used.
     */
    private static class IdToNameHolder {
        static final SparseArray<String> ID_TO_NAME = new SparseArray<>(2);

        static {
            ID_TO_NAME.put(0, "_all");
        }

        private IdToNameHolder() {
        }
    }

    private static class NameToIdHolder {
        static final HashMap<String, Integer> NAME_TO_ID = new HashMap<>(0);

        private NameToIdHolder() {
        }
    }
}
