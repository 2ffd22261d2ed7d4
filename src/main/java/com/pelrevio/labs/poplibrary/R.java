package com.pelrevio.labs.poplibrary;

public final class R {
    public static final class xml {
        public static final int fragment_preferences = 2131099649;
    }

    public static final class styleable {
        public static final int FloatingActionButton_fab_colorNormal = 7;
        public static final int FloatingActionButton_fab_colorPressed = 6;
        public static final int FloatingActionButton_fab_colorRipple = 8;
        public static final int FloatingActionButton_fab_shadow = 9;
        public static final int FloatingActionButton_fab_type = 10;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_horizontalSwipeOffset = 1;
        public static final int SwipeLayout_show_mode = 3;
        public static final int SwipeLayout_verticalSwipeOffset = 2;
        public static final int superrecyclerview_layout_empty = 0;
        public static final int superrecyclerview_layout_moreProgress = 1;
        public static final int superrecyclerview_layout_progress = 2;
        public static final int superrecyclerview_mainLayoutId = 10;
        public static final int superrecyclerview_recyclerClipToPadding = 3;
        public static final int superrecyclerview_recyclerPadding = 4;
        public static final int superrecyclerview_recyclerPaddingBottom = 6;
        public static final int superrecyclerview_recyclerPaddingLeft = 7;
        public static final int superrecyclerview_recyclerPaddingRight = 8;
        public static final int superrecyclerview_recyclerPaddingTop = 5;
        public static final int superrecyclerview_scrollbarStyle = 9;
        public static final int[] FloatingActionButton;
        public static final int[] RecyclerView;
        public static final int[] SwipeLayout;
        public static final int[] superrecyclerview;

        static {
            int[] iArr = new int[13];
            iArr[0] = 2130771996;
            iArr[1] = 2130772215;
            iArr[2] = 2130772216;
            iArr[3] = 2130772217;
            iArr[4] = 2130772218;
            iArr[5] = 2130772219;
            iArr[6] = 2130772220;
            iArr[7] = 2130772221;
            iArr[8] = 2130772222;
            iArr[9] = 2130772223;
            iArr[10] = 2130772224;
            iArr[11] = 2130772377;
            iArr[12] = 2130772378;
            FloatingActionButton = iArr;
            iArr = new int[11];
            iArr[0] = 16842948;
            iArr[1] = 16842993;
            iArr[2] = 2130772284;
            iArr[3] = 2130772285;
            iArr[4] = 2130772286;
            iArr[5] = 2130772287;
            iArr[6] = 2130772288;
            iArr[7] = 2130772289;
            iArr[8] = 2130772290;
            iArr[9] = 2130772291;
            iArr[10] = 2130772292;
            RecyclerView = iArr;
            iArr = new int[4];
            iArr[0] = 2130772312;
            iArr[1] = 2130772313;
            iArr[2] = 2130772314;
            iArr[3] = 2130772315;
            SwipeLayout = iArr;
            iArr = new int[11];
            iArr[0] = 2130772408;
            iArr[1] = 2130772409;
            iArr[2] = 2130772410;
            iArr[3] = 2130772411;
            iArr[4] = 2130772412;
            iArr[5] = 2130772413;
            iArr[6] = 2130772414;
            iArr[7] = 2130772415;
            iArr[8] = 2130772416;
            iArr[9] = 2130772417;
            iArr[10] = 2130772418;
            superrecyclerview = iArr;
        }
    }

    public static final class style {
        public static final int PopupAnimationBottom = 2131362026;
        public static final int PopupAnimationTop = 2131362027;
        public static final int Transparent = 2131362122;
    }

    public static final class string {
        public static final int app_name = 2131230803;
        public static final int bubble_list_reloaded = 2131230810;
        public static final int cycle_service = 2131230812;
        public static final int define_FloatingActionButton = 2131230813;
        public static final int drag_drop_disabled = 2131230819;
        public static final int drag_drop_enabled = 2131230820;
        public static final int drawer_username = 2131230829;
        public static final int library_FloatingActionButton_author = 2131230850;
        public static final int library_FloatingActionButton_authorWebsite = 2131230851;
        public static final int library_FloatingActionButton_isOpenSource = 2131230852;
        public static final int library_FloatingActionButton_libraryDescription = 2131230853;
        public static final int library_FloatingActionButton_libraryName = 2131230854;
        public static final int library_FloatingActionButton_libraryVersion = 2131230855;
        public static final int library_FloatingActionButton_libraryWebsite = 2131230856;
        public static final int library_FloatingActionButton_licenseId = 2131230857;
        public static final int library_FloatingActionButton_repositoryLink = 2131230858;
        public static final int settings_summary_all_notifications = 2131230880;
        public static final int settings_summary_bubble_animation = 2131230881;
        public static final int settings_summary_bubble_drag_right = 2131230882;
        public static final int settings_summary_bubble_list_animation_from_top = 2131230883;
        public static final int settings_summary_bubble_list_modal = 2131230884;
        public static final int settings_summary_bubble_list_reload_auto = 2131230885;
        public static final int settings_summary_bubble_list_wide = 2131230886;
        public static final int settings_summary_bubble_notification_will_remain = 2131230887;
        public static final int settings_title_all_notifications = 2131230888;
        public static final int settings_title_bubble_animation = 2131230889;
        public static final int settings_title_bubble_drag_right = 2131230890;
        public static final int settings_title_bubble_list_animation_from_top = 2131230891;
        public static final int settings_title_bubble_list_modal = 2131230892;
        public static final int settings_title_bubble_list_reload_auto = 2131230893;
        public static final int settings_title_bubble_list_wide = 2131230894;
        public static final int settings_title_bubble_notification_will_remain = 2131230895;
        public static final int start_service = 2131230904;
        public static final int started = 2131230905;
        public static final int stop_service = 2131230906;
        public static final int stopped = 2131230907;
    }

    public static final class layout {
        public static final int activity_launch;
        public static final int emptyview = 2130903104;
        public static final int layout_more_progress = 2130903128;
        public static final int layout_progress = 2130903129;
        public static final int layout_progress_recyclerview = 2130903130;
        public static final int layout_recyclerview_horizontalscroll = 2130903131;
        public static final int layout_recyclerview_verticalscroll = 2130903132;
        public static final int span_one;
        public static final int span_three;
        public static final int span_two;

        static {
            activity_launch = 2130903075;
            span_one = 2130903159;
            span_three = 2130903160;
            span_two = 2130903161;
        }
    }

    public static final class id {
        public static final int bottom = 2131689512;
        public static final int empty = 2131689711;
        public static final int imageView1 = 2131689742;
        public static final int insideInset = 2131689557;
        public static final int insideOverlay = 2131689558;
        public static final int item_touch_helper_previous_elevation = 2131689477;
        public static final int lay_down = 2131689550;
        public static final int left = 2131689518;
        public static final int mini = 2131689535;
        public static final int more_progress = 2131689709;
        public static final int normal = 2131689490;
        public static final int outsideInset = 2131689559;
        public static final int outsideOverlay = 2131689560;
        public static final int ptr_layout = 2131689710;
        public static final int pull_out = 2131689551;
        public static final int recyclerview_swipe = 2131689480;
        public static final int right = 2131689519;
        public static final int textView = 2131689658;
        public static final int top = 2131689521;
        public static final int valider;
        public static final int viewpager;

        static {
            valider = 2131689744;
            viewpager = 2131689618;
        }
    }

    public static final class drawable {
        public static final int ic_add = 2130837632;
        public static final int ic_sort = 2130837666;
        public static final int item_selector = 2130837674;
        public static final int line_divider;
        public static final int listview_selector = 2130837676;
        public static final int shadow = 2130837698;
        public static final int shadow_mini = 2130837699;

        static {
            line_divider = 2130837675;
        }
    }

    public static final class dimen {
        public static final int fab_elevation_lollipop = 2131296388;
        public static final int fab_scroll_threshold = 2131296390;
        public static final int fab_shadow_size = 2131296391;
        public static final int fab_size_mini = 2131296392;
        public static final int fab_size_normal = 2131296393;
        public static final int item_height = 2131296406;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296407;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296408;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296409;
        public static final int item_width = 2131296410;
        public static final int spacing_large = 2131296428;
        public static final int swipe_progress_bar_height = 2131296429;
    }

    public static final class color {
        public static final int actionBarColor = 2131558408;
        public static final int backgroundColor = 2131558410;
        public static final int black_translucent = 2131558418;
        public static final int blue = 2131558419;
        public static final int blue_dark = 2131558420;
        public static final int divider_color = 2131558463;
        public static final int drawerBackground = 2131558464;
        public static final int gold2 = 2131558469;
        public static final int gold3 = 2131558470;
        public static final int gray = 2131558471;
        public static final int green = 2131558472;
        public static final int green_dark = 2131558473;
        public static final int grey_light2 = 2131558475;
        public static final int grey_light3 = 2131558476;
        public static final int home_list_background = 2131558480;
        public static final int listview_checked = 2131558485;
        public static final int listview_focused = 2131558486;
        public static final int listview_pressed = 2131558487;
        public static final int material_blue_500 = 2131558488;
        public static final int material_blue_600 = 2131558489;
        public static final int pink = 2131558507;
        public static final int pink_dark = 2131558508;
        public static final int pinned_header_text = 2131558509;
        public static final int red = 2131558521;
        public static final int red_dark = 2131558522;
        public static final int snow4 = 2131558536;
        public static final int white = 2131558543;
        public static final int windowBackgroundColor = 2131558544;
    }

    public static final class attr {
        public static final int drag_edge = 2130772312;
        public static final int fab_colorNormal = 2130772221;
        public static final int fab_colorPressed = 2130772220;
        public static final int fab_colorRipple = 2130772222;
        public static final int fab_shadow = 2130772223;
        public static final int fab_type = 2130772224;
        public static final int horizontalSwipeOffset = 2130772313;
        public static final int layoutManager = 2130772284;
        public static final int layout_empty = 2130772408;
        public static final int layout_moreProgress = 2130772409;
        public static final int layout_progress = 2130772410;
        public static final int mainLayoutId = 2130772418;
        public static final int recyclerClipToPadding = 2130772411;
        public static final int recyclerPadding = 2130772412;
        public static final int recyclerPaddingBottom = 2130772414;
        public static final int recyclerPaddingLeft = 2130772415;
        public static final int recyclerPaddingRight = 2130772416;
        public static final int recyclerPaddingTop = 2130772413;
        public static final int reverseLayout = 2130772286;
        public static final int scrollbarStyle = 2130772417;
        public static final int show_mode = 2130772315;
        public static final int spanCount = 2130772285;
        public static final int stackFromEnd = 2130772287;
        public static final int verticalSwipeOffset = 2130772314;
    }

    public static final class array {
        public static final int bubblesizeitems = 2131623936;
        public static final int bubblesizevalues = 2131623937;
    }

    public static final class anim {
        public static final int in = 2130968590;
        public static final int in_bottom = 2130968591;
        public static final int out = 2130968592;
    }
}
