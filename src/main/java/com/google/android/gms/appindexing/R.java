package com.google.android.gms.appindexing;

public final class R {
  public static final class attr {
    public static final int ambientEnabled = 0x7f0100ff;
    public static final int buttonSize = 0x7f010121;
    public static final int cameraBearing = 0x7f0100f0;
    public static final int cameraTargetLat = 0x7f0100f1;
    public static final int cameraTargetLng = 0x7f0100f2;
    public static final int cameraTilt = 0x7f0100f3;
    public static final int cameraZoom = 0x7f0100f4;
    public static final int circleCrop = 0x7f0100e5;
    public static final int colorScheme = 0x7f010122;
    public static final int imageAspectRatio = 0x7f0100e4;
    public static final int imageAspectRatioAdjust = 0x7f0100e3;
    public static final int liteMode = 0x7f0100f5;
    public static final int mapType = 0x7f0100ef;
    public static final int scopeUris = 0x7f010123;
    public static final int uiCompass = 0x7f0100f6;
    public static final int uiMapToolbar = 0x7f0100fe;
    public static final int uiRotateGestures = 0x7f0100f7;
    public static final int uiScrollGestures = 0x7f0100f8;
    public static final int uiTiltGestures = 0x7f0100f9;
    public static final int uiZoomControls = 0x7f0100fa;
    public static final int uiZoomGestures = 0x7f0100fb;
    public static final int useViewLifecycle = 0x7f0100fc;
    public static final int zOrderOnTop = 0x7f0100fd;
  }
  public static final class color {
    public static final int common_action_bar_splitter = 0x7f0e0036;
    public static final int common_google_signin_btn_text_dark = 0x7f0e00c2;
    public static final int common_google_signin_btn_text_dark_default = 0x7f0e0037;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0e0038;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0e0039;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0e003a;
    public static final int common_google_signin_btn_text_light = 0x7f0e00c3;
    public static final int common_google_signin_btn_text_light_default = 0x7f0e003b;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0e003c;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0e003d;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0e003e;
    public static final int common_plus_signin_btn_text_dark = 0x7f0e00c4;
    public static final int common_plus_signin_btn_text_dark_default = 0x7f0e003f;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0e0040;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f0e0041;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0e0042;
    public static final int common_plus_signin_btn_text_light = 0x7f0e00c5;
    public static final int common_plus_signin_btn_text_light_default = 0x7f0e0043;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f0e0044;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f0e0045;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f0e0046;
    public static final int place_autocomplete_prediction_primary_text = 0x7f0e008d;
    public static final int place_autocomplete_prediction_primary_text_highlight = 0x7f0e008e;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0e008f;
    public static final int place_autocomplete_search_hint = 0x7f0e0090;
    public static final int place_autocomplete_search_text = 0x7f0e0091;
    public static final int place_autocomplete_separator = 0x7f0e0092;
  }
  public static final class dimen {
    public static final int place_autocomplete_button_padding = 0x7f0b00c8;
    public static final int place_autocomplete_powered_by_google_height = 0x7f0b00c9;
    public static final int place_autocomplete_powered_by_google_start = 0x7f0b00ca;
    public static final int place_autocomplete_prediction_height = 0x7f0b00cb;
    public static final int place_autocomplete_prediction_horizontal_margin = 0x7f0b00cc;
    public static final int place_autocomplete_prediction_primary_text = 0x7f0b00cd;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0b00ce;
    public static final int place_autocomplete_progress_horizontal_margin = 0x7f0b00cf;
    public static final int place_autocomplete_progress_size = 0x7f0b00d0;
    public static final int place_autocomplete_separator_start = 0x7f0b00d1;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 0x7f02006b;
    public static final int common_google_signin_btn_icon_dark = 0x7f02006c;
    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02006d;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f02006e;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f02006f;
    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020070;
    public static final int common_google_signin_btn_icon_light = 0x7f020071;
    public static final int common_google_signin_btn_icon_light_disabled = 0x7f020072;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f020073;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f020074;
    public static final int common_google_signin_btn_icon_light_pressed = 0x7f020075;
    public static final int common_google_signin_btn_text_dark = 0x7f020076;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f020077;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f020078;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f020079;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f02007a;
    public static final int common_google_signin_btn_text_light = 0x7f02007b;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f02007c;
    public static final int common_google_signin_btn_text_light_focused = 0x7f02007d;
    public static final int common_google_signin_btn_text_light_normal = 0x7f02007e;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f02007f;
    public static final int common_ic_googleplayservices = 0x7f020080;
    public static final int common_plus_signin_btn_icon_dark = 0x7f020081;
    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020082;
    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020083;
    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020084;
    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020085;
    public static final int common_plus_signin_btn_icon_light = 0x7f020086;
    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020087;
    public static final int common_plus_signin_btn_icon_light_focused = 0x7f020088;
    public static final int common_plus_signin_btn_icon_light_normal = 0x7f020089;
    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02008a;
    public static final int common_plus_signin_btn_text_dark = 0x7f02008b;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f02008c;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f02008d;
    public static final int common_plus_signin_btn_text_dark_normal = 0x7f02008e;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f02008f;
    public static final int common_plus_signin_btn_text_light = 0x7f020090;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f020091;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f020092;
    public static final int common_plus_signin_btn_text_light_normal = 0x7f020093;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f020094;
    public static final int places_ic_clear = 0x7f0200d4;
    public static final int places_ic_search = 0x7f0200d5;
    public static final int powered_by_google_dark = 0x7f0200d7;
    public static final int powered_by_google_light = 0x7f0200d8;
  }
  public static final class id {
    public static final int adjust_height = 0x7f0f003d;
    public static final int adjust_width = 0x7f0f003e;
    public static final int auto = 0x7f0f004a;
    public static final int dark = 0x7f0f004b;
    public static final int hybrid = 0x7f0f0041;
    public static final int icon_only = 0x7f0f0047;
    public static final int light = 0x7f0f004c;
    public static final int none = 0x7f0f0010;
    public static final int normal = 0x7f0f000c;
    public static final int place_autocomplete_clear_button = 0x7f0f01b4;
    public static final int place_autocomplete_powered_by_google = 0x7f0f01b6;
    public static final int place_autocomplete_prediction_primary_text = 0x7f0f01b8;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0f01b9;
    public static final int place_autocomplete_progress = 0x7f0f01b7;
    public static final int place_autocomplete_search_button = 0x7f0f01b2;
    public static final int place_autocomplete_search_input = 0x7f0f01b3;
    public static final int place_autocomplete_separator = 0x7f0f01b5;
    public static final int satellite = 0x7f0f0042;
    public static final int standard = 0x7f0f0048;
    public static final int terrain = 0x7f0f0043;
    public static final int wide = 0x7f0f0049;
    public static final int wrap_content = 0x7f0f001a;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f0d0005;
  }
  public static final class layout {
    public static final int place_autocomplete_fragment = 0x7f04008c;
    public static final int place_autocomplete_item_powered_by_google = 0x7f04008d;
    public static final int place_autocomplete_item_prediction = 0x7f04008e;
    public static final int place_autocomplete_progress = 0x7f04008f;
  }
  public static final class raw {
  }
  public static final class string {
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f0800d1;
    public static final int auth_google_play_services_client_google_display_name = 0x7f0800d2;
    public static final int common_google_play_services_api_unavailable_text = 0x7f080024;
    public static final int common_google_play_services_enable_button = 0x7f080025;
    public static final int common_google_play_services_enable_text = 0x7f080026;
    public static final int common_google_play_services_enable_title = 0x7f080027;
    public static final int common_google_play_services_install_button = 0x7f080028;
    public static final int common_google_play_services_install_text_phone = 0x7f080029;
    public static final int common_google_play_services_install_text_tablet = 0x7f08002a;
    public static final int common_google_play_services_install_title = 0x7f08002b;
    public static final int common_google_play_services_invalid_account_text = 0x7f08002c;
    public static final int common_google_play_services_invalid_account_title = 0x7f08002d;
    public static final int common_google_play_services_network_error_text = 0x7f08002e;
    public static final int common_google_play_services_network_error_title = 0x7f08002f;
    public static final int common_google_play_services_notification_ticker = 0x7f080030;
    public static final int common_google_play_services_restricted_profile_text = 0x7f080031;
    public static final int common_google_play_services_restricted_profile_title = 0x7f080032;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f080033;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f080034;
    public static final int common_google_play_services_unknown_issue = 0x7f080035;
    public static final int common_google_play_services_unsupported_text = 0x7f080036;
    public static final int common_google_play_services_unsupported_title = 0x7f080037;
    public static final int common_google_play_services_update_button = 0x7f080038;
    public static final int common_google_play_services_update_text = 0x7f080039;
    public static final int common_google_play_services_update_title = 0x7f08003a;
    public static final int common_google_play_services_updating_text = 0x7f08003b;
    public static final int common_google_play_services_updating_title = 0x7f08003c;
    public static final int common_google_play_services_wear_update_text = 0x7f08003d;
    public static final int common_open_on_phone = 0x7f08003e;
    public static final int common_signin_button_text = 0x7f08003f;
    public static final int common_signin_button_text_long = 0x7f080040;
    public static final int place_autocomplete_clear_button = 0x7f080048;
    public static final int place_autocomplete_search_hint = 0x7f080049;
  }
  public static final class style {
  }
  public static final class styleable {
    public static final int[] LoadingImageView = { 0x7f0100e3, 0x7f0100e4, 0x7f0100e5 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] MapAttrs = { 0x7f0100ef, 0x7f0100f0, 0x7f0100f1, 0x7f0100f2, 0x7f0100f3, 0x7f0100f4, 0x7f0100f5, 0x7f0100f6, 0x7f0100f7, 0x7f0100f8, 0x7f0100f9, 0x7f0100fa, 0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff };
    public static final int MapAttrs_ambientEnabled = 16;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MapAttrs_liteMode = 6;
    public static final int MapAttrs_mapType = 0;
    public static final int MapAttrs_uiCompass = 7;
    public static final int MapAttrs_uiMapToolbar = 15;
    public static final int MapAttrs_uiRotateGestures = 8;
    public static final int MapAttrs_uiScrollGestures = 9;
    public static final int MapAttrs_uiTiltGestures = 10;
    public static final int MapAttrs_uiZoomControls = 11;
    public static final int MapAttrs_uiZoomGestures = 12;
    public static final int MapAttrs_useViewLifecycle = 13;
    public static final int MapAttrs_zOrderOnTop = 14;
    public static final int[] SignInButton = { 0x7f010121, 0x7f010122, 0x7f010123 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
