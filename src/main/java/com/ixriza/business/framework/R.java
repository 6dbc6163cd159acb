package com.ixriza.business.framework;

public final class R {
    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624220;
        public static final int TextAppearance_Compat_Notification_Info = 2131624221;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624222;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624223;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624224;
        public static final int TextAppearance_Compat_Notification_Media = 2131624225;
        public static final int TextAppearance_Compat_Notification_Time = 2131624226;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624227;
        public static final int TextAppearance_Compat_Notification_Title = 2131624228;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624229;
        public static final int Widget_Compat_NotificationActionContainer = 2131624348;
        public static final int Widget_Compat_NotificationActionText = 2131624349;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131558953;
    }

    public static final class layout {
        public static final int notification_action = 2131362029;
        public static final int notification_action_tombstone = 2131362030;
        public static final int notification_media_action = 2131362031;
        public static final int notification_media_cancel_action = 2131362032;
        public static final int notification_template_big_media = 2131362033;
        public static final int notification_template_big_media_custom = 2131362034;
        public static final int notification_template_big_media_narrow = 2131362035;
        public static final int notification_template_big_media_narrow_custom = 2131362036;
        public static final int notification_template_custom_big = 2131362037;
        public static final int notification_template_icon_group = 2131362038;
        public static final int notification_template_lines_media = 2131362039;
        public static final int notification_template_media = 2131362040;
        public static final int notification_template_media_custom = 2131362041;
        public static final int notification_template_part_chronometer = 2131362042;
        public static final int notification_template_part_time = 2131362043;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296260;
        public static final int status_bar_notification_info_maxnum = 2131296269;
    }

    public static final class id {
        public static final int action0 = 2131230727;
        public static final int action_container = 2131230735;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230738;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230757;
        public static final int blocking = 2131230772;
        public static final int cancel_action = 2131230790;
        public static final int chronometer = 2131230810;
        public static final int end_padder = 2131230872;
        public static final int forever = 2131230909;
        public static final int icon = 2131230924;
        public static final int icon_group = 2131230925;
        public static final int info = 2131230932;
        public static final int italic = 2131230934;
        public static final int line1 = 2131231090;
        public static final int line3 = 2131231091;
        public static final int media_actions = 2131231110;
        public static final int normal = 2131231162;
        public static final int notification_background = 2131231163;
        public static final int notification_main_column = 2131231164;
        public static final int notification_main_column_container = 2131231165;
        public static final int right_icon = 2131231201;
        public static final int right_side = 2131231202;
        public static final int status_bar_latest_event_content = 2131231280;
        public static final int text = 2131231297;
        public static final int text2 = 2131231298;
        public static final int time = 2131231310;
        public static final int title = 2131231312;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165650;
        public static final int notification_bg = 2131165651;
        public static final int notification_bg_low = 2131165652;
        public static final int notification_bg_low_normal = 2131165653;
        public static final int notification_bg_low_pressed = 2131165654;
        public static final int notification_bg_normal = 2131165655;
        public static final int notification_bg_normal_pressed = 2131165656;
        public static final int notification_icon_background = 2131165657;
        public static final int notification_template_icon_bg = 2131165658;
        public static final int notification_template_icon_low_bg = 2131165659;
        public static final int notification_tile_bg = 2131165660;
        public static final int notify_panel_notification_icon_bg = 2131165668;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099749;
        public static final int compat_button_inset_vertical_material = 2131099750;
        public static final int compat_button_padding_horizontal_material = 2131099751;
        public static final int compat_button_padding_vertical_material = 2131099752;
        public static final int compat_control_corner_material = 2131099753;
        public static final int notification_action_icon_size = 2131099838;
        public static final int notification_action_text_size = 2131099839;
        public static final int notification_big_circle_margin = 2131099840;
        public static final int notification_content_margin_start = 2131099841;
        public static final int notification_large_icon_height = 2131099842;
        public static final int notification_large_icon_width = 2131099843;
        public static final int notification_main_column_padding_top = 2131099844;
        public static final int notification_media_narrow_margin = 2131099845;
        public static final int notification_right_icon_size = 2131099846;
        public static final int notification_right_side_padding_top = 2131099847;
        public static final int notification_small_icon_background_padding = 2131099848;
        public static final int notification_small_icon_size_as_large = 2131099849;
        public static final int notification_subtext_size = 2131099850;
        public static final int notification_top_pad = 2131099851;
        public static final int notification_top_pad_large_text = 2131099852;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034268;
        public static final int notification_icon_bg_color = 2131034270;
        public static final int notification_material_background_media_default_color = 2131034271;
        public static final int primary_text_default_material_dark = 2131034282;
        public static final int ripple_material_light = 2131034308;
        public static final int secondary_text_default_material_dark = 2131034311;
        public static final int secondary_text_default_material_light = 2131034312;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;
    }

    public static final class attr {
        public static final int font = 2130903245;
        public static final int fontProviderAuthority = 2130903248;
        public static final int fontProviderCerts = 2130903249;
        public static final int fontProviderFetchStrategy = 2130903250;
        public static final int fontProviderFetchTimeout = 2130903251;
        public static final int fontProviderPackage = 2130903252;
        public static final int fontProviderQuery = 2130903253;
        public static final int fontStyle = 2130903254;
        public static final int fontWeight = 2130903255;
    }
}
