package com.midanor.dtbinder;

public final class R {
    public static final class attr {
        public static final int coordinatorLayoutStyle=2130771980;
        public static final int fastScrollEnabled=2130772439;
        public static final int fastScrollHorizontalThumbDrawable=2130772442;
        public static final int fastScrollHorizontalTrackDrawable=2130772443;
        public static final int fastScrollVerticalThumbDrawable=2130772440;
        public static final int fastScrollVerticalTrackDrawable=2130772441;
        public static final int font=2130772348;
        public static final int fontProviderAuthority=2130772341;
        public static final int fontProviderCerts=2130772344;
        public static final int fontProviderFetchStrategy=2130772345;
        public static final int fontProviderFetchTimeout=2130772346;
        public static final int fontProviderPackage=2130772342;
        public static final int fontProviderQuery=2130772343;
        public static final int fontStyle=2130772347;
        public static final int fontWeight=2130772349;
        public static final int keylines=2130772283;
        public static final int layoutManager=2130772435;
        public static final int layout_anchor=2130772286;
        public static final int layout_anchorGravity=2130772288;
        public static final int layout_behavior=2130772285;
        public static final int layout_dodgeInsetEdges=2130772290;
        public static final int layout_insetEdge=2130772289;
        public static final int layout_keyline=2130772287;
        public static final int reverseLayout=2130772437;
        public static final int spanCount=2130772436;
        public static final int stackFromEnd=2130772438;
        public static final int statusBarBackground=2130772284;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=2131558400;
    }
    public static final class color {
        public static final int notification_action_color_filter=2131755008;
        public static final int notification_icon_bg_color=2131755315;
        public static final int ripple_material_light=2131755376;
        public static final int secondary_text_default_material_light=2131755384;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=2131427464;
        public static final int compat_button_inset_vertical_material=2131427465;
        public static final int compat_button_padding_horizontal_material=2131427466;
        public static final int compat_button_padding_vertical_material=2131427467;
        public static final int compat_control_corner_material=2131427468;
        public static final int fastscroll_default_thickness=2131427504;
        public static final int fastscroll_margin=2131427505;
        public static final int fastscroll_minimum_range=2131427506;
        public static final int item_touch_helper_max_drag_scroll_per_frame=2131427522;
        public static final int item_touch_helper_swipe_escape_max_velocity=2131427523;
        public static final int item_touch_helper_swipe_escape_velocity=2131427524;
        public static final int notification_action_icon_size=2131427555;
        public static final int notification_action_text_size=2131427556;
        public static final int notification_big_circle_margin=2131427557;
        public static final int notification_content_margin_start=2131427355;
        public static final int notification_large_icon_height=2131427558;
        public static final int notification_large_icon_width=2131427559;
        public static final int notification_main_column_padding_top=2131427356;
        public static final int notification_media_narrow_margin=2131427357;
        public static final int notification_right_icon_size=2131427560;
        public static final int notification_right_side_padding_top=2131427352;
        public static final int notification_small_icon_background_padding=2131427561;
        public static final int notification_small_icon_size_as_large=2131427562;
        public static final int notification_subtext_size=2131427563;
        public static final int notification_top_pad=2131427564;
        public static final int notification_top_pad_large_text=2131427565;
    }
    public static final class drawable {
        public static final int notification_action_background=2130838279;
        public static final int notification_bg=2130838280;
        public static final int notification_bg_low=2130838281;
        public static final int notification_bg_low_normal=2130838282;
        public static final int notification_bg_low_pressed=2130838283;
        public static final int notification_bg_normal=2130838284;
        public static final int notification_bg_normal_pressed=2130838285;
        public static final int notification_icon_background=2130838286;
        public static final int notification_template_icon_bg=2130838331;
        public static final int notification_template_icon_low_bg=2130838332;
        public static final int notification_tile_bg=2130838287;
        public static final int notify_panel_notification_icon_bg=2130838288;
    }
    public static final class id {
        public static final int action_container=2131821852;
        public static final int action_divider=2131821859;
        public static final int action_image=2131821853;
        public static final int action_text=2131821854;
        public static final int actions=2131821866;
        public static final int async=2131820659;
        public static final int blocking=2131820660;
        public static final int bottom=2131820628;
        public static final int chronometer=2131821864;
        public static final int end=2131820632;
        public static final int forever=2131820661;
        public static final int icon=2131820708;
        public static final int icon_group=2131821867;
        public static final int info=2131820892;
        public static final int italic=2131820662;
        public static final int item_touch_helper_previous_elevation=2131820557;
        public static final int left=2131820634;
        public static final int line1=2131820559;
        public static final int line3=2131820560;
        public static final int none=2131820599;
        public static final int normal=2131820606;
        public static final int notification_background=2131821865;
        public static final int notification_main_column=2131821861;
        public static final int notification_main_column_container=2131821860;
        public static final int right=2131820635;
        public static final int right_icon=2131820996;
        public static final int right_side=2131821862;
        public static final int start=2131820636;
        public static final int tag_transition_group=2131820577;
        public static final int text=2131820578;
        public static final int text2=2131820579;
        public static final int time=2131821863;
        public static final int title=2131820583;
        public static final int top=2131820637;
    }
    public static final class layout {
        public static final int notification_action=2130968982;
        public static final int notification_action_tombstone=2130968983;
        public static final int notification_template_custom_big=2130968990;
        public static final int notification_template_icon_group=2130968991;
        public static final int notification_template_part_chronometer=2130968995;
        public static final int notification_template_part_time=2130968996;
    }
    public static final class integer {
        public static final int status_bar_notification_info_maxnum=2131689483;
    }
    public static final class string {
        public static final int app_name=2131296275;
        public static final int status_bar_notification_info_overflow=2131296274;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=2131492983;
        public static final int TextAppearance_Compat_Notification_Info=2131492984;
        public static final int TextAppearance_Compat_Notification_Line2=2131493151;
        public static final int TextAppearance_Compat_Notification_Time=2131492987;
        public static final int TextAppearance_Compat_Notification_Title=2131492989;
        public static final int Widget_Compat_NotificationActionContainer=2131492991;
        public static final int Widget_Compat_NotificationActionText=2131492992;
        public static final int Widget_Support_CoordinatorLayout=2131493278;
    }
    public static final class styleable {
        public static final int[] CoordinatorLayout={2130772283, 2130772284};
        public static final int[] CoordinatorLayout_Layout={16842931, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290};
        public static final int CoordinatorLayout_Layout_android_layout_gravity=0;
        public static final int CoordinatorLayout_Layout_layout_anchor=2;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity=4;
        public static final int CoordinatorLayout_Layout_layout_behavior=1;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=6;
        public static final int CoordinatorLayout_Layout_layout_insetEdge=5;
        public static final int CoordinatorLayout_Layout_layout_keyline=3;
        public static final int CoordinatorLayout_keylines=0;
        public static final int CoordinatorLayout_statusBarBackground=1;
        public static final int[] FontFamily={2130772341, 2130772342, 2130772343, 2130772344, 2130772345, 2130772346};
        public static final int[] FontFamilyFont={16844082, 16844083, 16844095, 2130772347, 2130772348, 2130772349};
        public static final int FontFamilyFont_android_font=0;
        public static final int FontFamilyFont_android_fontStyle=2;
        public static final int FontFamilyFont_android_fontWeight=1;
        public static final int FontFamilyFont_font=4;
        public static final int FontFamilyFont_fontStyle=3;
        public static final int FontFamilyFont_fontWeight=5;
        public static final int FontFamily_fontProviderAuthority=0;
        public static final int FontFamily_fontProviderCerts=3;
        public static final int FontFamily_fontProviderFetchStrategy=4;
        public static final int FontFamily_fontProviderFetchTimeout=5;
        public static final int FontFamily_fontProviderPackage=1;
        public static final int FontFamily_fontProviderQuery=2;
        public static final int[] RecyclerView={16842948, 16842993, 2130772435, 2130772436, 2130772437, 2130772438, 2130772439, 2130772440, 2130772441, 2130772442, 2130772443};
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_android_orientation=0;
        public static final int RecyclerView_fastScrollEnabled=6;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable=9;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable=10;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable=7;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable=8;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_stackFromEnd=5;
    }
}
