package com.ef.mediahub;

public final class R {
  private R() {}
  public static final class array {
    private array() {}
    public static int tags = 2130903041;
    public static int tags_id = 2130903042;
  }
  public static final class color {
    private color() {}
    public static int accent=2131099673;
    public static int base_bcg=2131099682;
    public static int base_text=2131099683;
    public static int black=2131099684;
    public static int clickable_item=2131099699;
    public static int fab_color_shadow=2131099752;
    public static int login_edit_text_line=2131099757;
    public static int login_text=2131099758;
    public static int primary=2131100387;
    public static int primary_dark=2131100388;
    public static int purple_200=2131100397;
    public static int purple_500=2131100398;
    public static int purple_700=2131100399;
    public static int student_divider=2131100406;
    public static int tag_gallery_background=2131100413;
    public static int tag_image_protector=2131100414;
    public static int teal_200=2131100415;
    public static int teal_700=2131100416;
    public static int text_list_item=2131100417;
    public static int text_list_item_pressed=2131100418;
    public static int upload_screen_bcg=2131100421;
    public static int white=2131100424;
  }
  public static final class dimen {
    private dimen() {}
    public static int activity_horizontal_margin=2131165265;
    public static int activity_vertical_margin=2131165266;
    public static int base_content_margin=2131165268;
    public static int base_padding=2131165269;
    public static int btn_next=2131165270;
    public static int dialog_padding=2131165331;
    public static int dialog_padding_general=2131165332;
    public static int dialog_padding_small=2131165333;
    public static int divider_height=2131165336;
    public static int login_base_padding=2131165385;
    public static int login_edit_text_bottom_margin=2131165386;
    public static int login_edit_text_gap=2131165387;
    public static int login_edit_text_height=2131165388;
    public static int login_edit_text_left_drawable_padding=2131165389;
    public static int login_logo_height=2131165390;
    public static int login_sign_in_height=2131165391;
    public static int next_button_margin_bottom=2131166007;
    public static int next_button_margin_sides=2131166008;
    public static int photo_picker_height=2131166024;
    public static int photo_picker_item_height=2131166025;
    public static int photo_picker_item_margin=2131166026;
    public static int photo_picker_next_panel_height=2131166027;
    public static int photo_picker_width=2131166028;
    public static int tag_base_padding=2131166037;
    public static int toolbar_elevation=2131166038;
    public static int toolbar_spinner_padding=2131166039;
    public static int uploading_screen_image_size=2131166048;
    public static int uploading_screen_text_margin=2131166049;
  }
  public static final class drawable {
    private drawable() {}
    public static int btn_continue=2131230846;
    public static int btn_continue_pressed=2131230847;
    public static int btn_default=2131230848;
    public static int ic_camera=2131230945;
    public static int ic_dashboard_black_24dp=2131230948;
    public static int ic_done=2131230949;
    public static int ic_guest_id=2131230950;
    public static int ic_home_black_24dp=2131230951;
    public static int ic_launcher_background=2131230953;
    public static int ic_launcher_foreground=2131230954;
    public static int ic_letstalk=2131230955;
    public static int ic_logo=2131230956;
    public static int ic_next=2131230964;
    public static int ic_notification=2131230965;
    public static int ic_notifications_black_24dp=2131230966;
    public static int ic_password=2131230967;
    public static int ic_person=2131230968;
    public static int ic_play=2131230969;
    public static int ic_select_student=2131230971;
    public static int ic_selected=2131230972;
    public static int ic_unselect_student=2131230973;
    public static int ic_unselected_lifeclub=2131230974;
    public static int ic_unseleted_classroom=2131230975;
    public static int ic_video_indicator=2131230976;
    public static int ic_watermark=2131230977;
    public static int item_clickable=2131230978;
    public static int level_list_next_icon=2131230979;
    public static int level_list_student_selection_icon=2131230980;
    public static int selector_text_color=2131231054;
  }
  public static final class id {
    private id() {}
    public static int action_debug=2131361853;
    public static int action_logout=2131361856;
    public static int action_settings=2131361862;
    public static int avatar=2131361885;
    public static int choose_image=2131361913;
    public static int container=2131361928;
    public static int container_toolbar=2131361929;
    public static int coordinator_layout=2131361935;
    public static int dialog_cancel_btn=2131361956;
    public static int dialog_msg=2131361957;
    public static int dialog_ok_btn=2131361958;
    public static int dialog_title=2131361959;
    public static int gallery_image=2131362061;
    public static int gallery_protector=2131362062;
    public static int gallery_selector=2131362063;
    public static int ignore=2131362084;
    public static int iv_login_china=2131362097;
    public static int iv_login_indonesia=2131362098;
    public static int iv_login_reselect_nation=2131362099;
    public static int iv_login_russia=2131362100;
    public static int later=2131362104;
    public static int ll_select_nation=2131362114;
    public static int login_container=2131362116;
    public static int login_password=2131362117;
    public static int login_username=2131362118;
    public static int logo_container=2131362119;
    public static int navigation_dashboard=2131362191;
    public static int navigation_home=2131362193;
    public static int navigation_notifications=2131362194;
    public static int next_btn=2131362198;
    public static int photo_item=2131362239;
    public static int photo_item_cover=2131362240;
    public static int photo_item_picker=2131362241;
    public static int photo_item_video_indicator=2131362242;
    public static int progress_spinner=2131362253;
    public static int recycler_view=2131362257;
    public static int recycler_view_gallery=2131362258;
    public static int select_all=2131362290;
    public static int select_all_divider=2131362291;
    public static int select_all_panel=2131362292;
    public static int select_all_text=2131362293;
    public static int tagCode=2131362343;
    public static int tag_icon=2131362348;
    public static int toolbar=2131362380;
    public static int update=2131362396;
    public static int updatedialog_info=2131362397;
    public static int updatedialog_tittle=2131362398;
    public static int upload_amount_of_items_part_1=2131362399;
    public static int upload_amount_of_items_part_2=2131362400;
    public static int upload_cancel=2131362401;
    public static int upload_container=2131362402;
    public static int upload_done=2131362403;
    public static int upload_image=2131362404;
    public static int upload_image_container=2131362405;
    public static int upload_items_parent=2131362406;
    public static int upload_progress_bar=2131362407;
    public static int upload_progress_bar_major=2131362408;
    public static int video_container=2131362411;
    public static int video_cover_tile=2131362412;
    public static int video_item=2131362414;
    public static int video_thumbnail=2131362415;
    public static int view1=2131362416;
    public static int view2=2131362417;
    public static int viewpager=2131362424;
    public static int wifi_only=2131362429;
  }
  public static final class integer {
    private integer() {}
    public static int connection_timeout=2131427335;
    public static int google_play_services_version=2131427340;
    public static int image_loader_connection_timeout=2131427342;
    public static int image_loader_read_timeout=2131427343;
    public static int image_max_height=2131427344;
    public static int image_max_width=2131427345;
    public static int photo_resize_size_gallery_height=2131427403;
    public static int photo_resize_size_gallery_width=2131427404;
    public static int photo_resize_size_photo_picker_height=2131427405;
    public static int photo_resize_size_photo_picker_width=2131427406;
    public static int photo_spans=2131427407;
    public static int thumbnail_max_height=2131427412;
    public static int thumbnail_max_width=2131427413;
    public static int video_max_height=2131427414;
    public static int video_max_width=2131427415;
    public static int watermark_height=2131427416;
    public static int watermark_width=2131427417;
  }
  public static final class layout {
    private layout() {}
    public static int activity_content=2131558428;
    public static int activity_dialog=2131558429;
    public static int activity_login=2131558430;
    public static int activity_photopicker=2131558431;
    public static int activity_upload_items=2131558432;
    public static int component_image_view=2131558433;
    public static int component_item_header_view_pager_hacky=2131558434;
    public static int component_item_photo_item=2131558435;
    public static int component_item_tag=2131558436;
    public static int component_item_tag_checkable=2131558437;
    public static int component_item_video_item=2131558438;
    public static int component_item_video_playable=2131558439;
    public static int component_list=2131558440;
    public static int component_toolbar=2131558441;
    public static int dialog_update=2131558458;
    public static int fragment_confirmation_dialog=2131558470;
    public static int fragment_photo=2131558471;
    public static int fragment_students=2131558472;
    public static int fragment_tag=2131558473;
  }
  public static final class menu {
    private menu() {}
    public static int bottom_nav_menu=2131689472;
    public static int menu_main=2131689473;
  }
  public static final class mipmap {
    private mipmap() {}
    public static int china=2131755008;
    public static int cn=2131755009;
    public static int ic_launcher=2131755010;
    public static int in=2131755011;
    public static int indonesia=2131755012;
    public static int russia=2131755013;
  }
  public static final class raw {
    private raw() {}
    public static int ef10=2131886080;
    public static int odinplus=2131886081;
  }
  public static final class string {
    private string() {}
    public static int action_debug=2131951643;
    public static int action_logout=2131951644;
    public static int action_settings=2131951645;
    public static int api_auth=2131951647;
    public static int api_groups=2131951648;
    public static int api_groups_students=2131951649;
    public static int api_lets_talk=2131951650;
    public static int api_lets_talk_students=2131951651;
    public static int api_lifeclubs=2131951652;
    public static int api_lifeclubs_students=2131951653;
    public static int api_media_batch_confirmation=2131951654;
    public static int api_media_credentials=2131951655;
    public static int api_sign_out=2131951656;
    public static int api_url_boston=2131951657;
    public static int api_url_china=2131951658;
    public static int api_url_location=2131951659;
    public static int api_url_student_photo=2131951660;
    public static int api_url_student_photo_china=2131951661;
    public static int app_copyright_email=2131951662;
    public static int app_copyright_email_link=2131951663;
    public static int app_name=2131951664;
    public static int available=2131951666;
    public static int button_continue=2131951677;
    public static int button_next_photo=2131951678;
    public static int certificate_pass=2131951686;
    public static int dialog_btn_cancel=2131951730;
    public static int dialog_btn_ok=2131951731;
    public static int dialog_files_are_failed_to_copy=2131951732;
    public static int dialog_leave_message=2131951733;
    public static int dialog_new_version_available=2131951734;
    public static int dialog_no_tag_for_image=2131951735;
    public static int dialog_not_enough_space=2131951736;
    public static int dialog_not_wifi_only=2131951737;
    public static int dialog_progress=2131951738;
    public static int dialog_title_new_version_available=2131951739;
    public static int dialog_title_success=2131951740;
    public static int dialog_title_upload_is_stopped=2131951741;
    public static int dialog_title_warning=2131951742;
    public static int dialog_token_expired=2131951743;
    public static int dialog_unsupported_version=2131951744;
    public static int dialog_upload_completed=2131951745;
    public static int dialog_upload_failed=2131951746;
    public static int dialog_username_password_incorrect=2131951747;
    public static int error=2131951749;
    public static int error_no_internet_connection=2131951752;
    public static int error_server_issue=2131951753;
    public static int force_update=2131951812;
    public static int ga_action_first_open=2131951813;
    public static int ga_action_launch=2131951814;
    public static int ga_action_login_failed=2131951815;
    public static int ga_action_login_success=2131951816;
    public static int ga_action_logout=2131951817;
    public static int ga_action_media_canceled=2131951818;
    public static int ga_action_media_failed=2131951819;
    public static int ga_action_media_success=2131951820;
    public static int ga_category_basic=2131951821;
    public static int ga_category_upload_media=2131951822;
    public static int google_analytics_tracker=2131951823;
    public static int label_select_account=2131951829;
    public static int label_select_all=2131951830;
    public static int label_select_group=2131951831;
    public static int label_type_of_activity=2131951832;
    public static int login_password_hint=2131951833;
    public static int login_sign_in=2131951834;
    public static int login_username_hint=2131951835;
    public static int new_version=2131951940;
    public static int notification_channel_name=2131951943;
    public static int photo_picker_upload_title=2131951951;
    public static int pref_account_title=2131951952;
    public static int pref_version_legal=2131951953;
    public static int pref_version_title=2131951954;
    public static int pref_wifi_only_title=2131951955;
    public static int pref_wifi_only_turn_off=2131951956;
    public static int pref_wifi_only_turn_on=2131951957;
    public static int preference_key_account=2131951959;
    public static int preference_key_legal=2131951960;
    public static int preference_key_version=2131951961;
    public static int preference_key_wifi_only=2131951962;
    public static int test_login=2131951980;
    public static int test_pwd=2131951981;
    public static int title_dashboard=2131951994;
    public static int title_home=2131951995;
    public static int title_notifications=2131951996;
    public static int upload_amount=2131951999;
    public static int upload_amount_text=2131952000;
    public static int upload_cancel=2131952001;
    public static int upload_done=2131952002;
  }
  public static final class style {
    private style() {}
    public static int AppDialogTheme=2132017163;
    public static int AppTheme=2132017164;
    public static int AppTheme_MainTheme=2132017165;
    public static int LoginEditText=2132017481;
    public static int LoginTextField=2132017482;
    public static int NextButton=2132017503;
    public static int PhotoPickerItem=2132017504;
    public static int TagItem=2132017629;
    public static int Theme_Light_Dialog=2132017783;
  }
  public static final class xml {
    private xml() {}
    public static int filepaths=2132148224;
    public static int preferences=2132148225;
  }
}
