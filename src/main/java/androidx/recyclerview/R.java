package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        @androidx.annotation.AttrRes
        public static int fastScrollEnabled = 0x7f040230;

        /**
         * <p>Must be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or to a theme attribute in
         * the form "<code>?[package:][type/]name</code>".
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int fastScrollHorizontalThumbDrawable = 0x7f040231;

        /**
         * <p>Must be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or to a theme attribute in
         * the form "<code>?[package:][type/]name</code>".
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int fastScrollHorizontalTrackDrawable = 0x7f040232;

        /**
         * <p>Must be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or to a theme attribute in
         * the form "<code>?[package:][type/]name</code>".
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int fastScrollVerticalThumbDrawable = 0x7f040233;

        /**
         * <p>Must be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or to a theme attribute in
         * the form "<code>?[package:][type/]name</code>".
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int fastScrollVerticalTrackDrawable = 0x7f040234;

        /**
         * <p>Must be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int layoutManager = 0x7f0402d0;

        /**
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int reverseLayout = 0x7f040426;

        /**
         * <p>Integer value used to specify span count, for example in GridLayoutManager and its derivatives.
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int spanCount = 0x7f04046f;

        /**
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         * 
         * @see #fastScrollEnabled
         * @see #fastScrollHorizontalThumbDrawable
         * @see #fastScrollHorizontalTrackDrawable
         * @see #fastScrollVerticalThumbDrawable
         * @see #fastScrollVerticalTrackDrawable
         * @see #layoutManager
         * @see #reverseLayout
         * @see #spanCount
         * @see #stackFromEnd
         */
        @androidx.annotation.AttrRes
        public static int stackFromEnd = 0x7f04047a;

        /**
         * <p>Must be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or to a theme attribute in
         * the form "<code>?[package:][type/]name</code>".
         * 
         * @see #layoutManager
         * @see #recyclerViewStyle
         */
        @androidx.annotation.AttrRes
        public static int recyclerViewStyle = 0x7f04041e;
    }

    public static final class dimen {
        private dimen() {}

        @androidx.annotation.DimenRes
        public static int fastscroll_default_thickness = 0x7f070293;

        @androidx.annotation.DimenRes
        public static int fastscroll_margin = 0x7f070294;

        @androidx.annotation.DimenRes
        public static int fastscroll_minimum_range = 0x7f070295;

        @androidx.annotation.DimenRes
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f07029d;

        @androidx.annotation.DimenRes
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f07029e;

        @androidx.annotation.DimenRes
        public static int item_touch_helper_swipe_escape_velocity = 0x7f07029f;
    }

    public static final class id {
        private id() {}

        @androidx.annotation.IdRes
        public static int item_touch_helper_previous_elevation = 0x7f0a01d5;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] RecyclerView = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f040230, 0x7f040231, 0x7f040232, 0x7f040233, 0x7f040234, 0x7f0402d0, 0x7f040426, 0x7f04046f, 0x7f04047a };

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name android:orientation
         */
        public static int RecyclerView_android_orientation = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#clipToPadding}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name android:clipToPadding
         */
        public static int RecyclerView_android_clipToPadding = 1;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name android:descendantFocusability
         */
        public static int RecyclerView_android_descendantFocusability = 2;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollEnabled}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:fastScrollEnabled
         */
        public static int RecyclerView_fastScrollEnabled = 3;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:fastScrollHorizontalThumbDrawable
         */
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:fastScrollHorizontalTrackDrawable
         */
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:fastScrollVerticalThumbDrawable
         */
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:fastScrollVerticalTrackDrawable
         */
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:layoutManager
         */
        public static int RecyclerView_layoutManager = 8;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:reverseLayout
         */
        public static int RecyclerView_reverseLayout = 9;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:spanCount
         */
        public static int RecyclerView_spanCount = 10;

        /**
         * <p>This symbol is the offset where the {@link androidx.recyclerview.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * 
         *
         * @attr name androidx.recyclerview:stackFromEnd
         */
        public static int RecyclerView_stackFromEnd = 11;
    }
}
