package com.briletix.MyDressingRoom;

public final class R {
    public static final class anim {
        public static final int cycle_7=2130968576;
        public static final int fade_in=2130968577;
        public static final int fade_out=2130968578;
        public static final int guiimageview_in=2130968579;
        public static final int guiimageview_out=2130968580;
        public static final int popup_enter=2130968581;
        public static final int popup_exit=2130968582;
        public static final int shake=2130968583;
        public static final int slide_in_left=2130968584;
        public static final int slide_in_right=2130968585;
        public static final int slide_out_left=2130968586;
        public static final int slide_out_right=2130968587;
        public static final int umeng_socialize_fade_in=2130968588;
        public static final int umeng_socialize_fade_out=2130968589;
        public static final int umeng_socialize_shareboard_animation_in=2130968590;
        public static final int umeng_socialize_shareboard_animation_out=2130968591;
        public static final int umeng_socialize_slide_in_from_bottom=2130968592;
        public static final int umeng_socialize_slide_out_from_bottom=2130968593;
    }
    public static final class array {
        public static final int debugDatas=2131296256;
        public static final int types=2131296257;
        public static final int model_adjust=2131296258;
        public static final int wear_clothes_ops1=2131296259;
        public static final int wear_clothes_ops2=2131296260;
        public static final int get_pictures=2131296261;
    }
    public static final class attr {
        public static final int adapterViewBackground=2130771979;
        public static final int arithmeticAddSelector=2130772016;
        public static final int arithmeticEditSelector=2130772017;
        public static final int arithmeticReduceSelector=2130772018;
        public static final int compactText=2130772029;
        public static final int customExtension=2130771974;
        public static final int defaultSrc=2130771968;
        public static final int expanded=2130772024;
        public static final int expandedText=2130772030;
        public static final int footerBackground=2130771981;
        public static final int footerPullText=2130771988;
        public static final int footerRefreshingText=2130771992;
        public static final int footerReleaseText=2130771990;
        public static final int footerTextColor=2130771983;
        public static final int headerBackground=2130771980;
        public static final int headerPullText=2130771987;
        public static final int headerRefreshingText=2130771991;
        public static final int headerReleaseText=2130771989;
        public static final int headerTextColor=2130771982;
        public static final int horizontalTabIndicator=2130772002;
        public static final int horizontalTextSelector=2130772003;
        public static final int inAnimation=2130772032;
        public static final int intervalTime=2130771996;
        public static final int isAutoWheel=2130772000;
        public static final int isCacheMem=2130771970;
        public static final int isDefaultExecutor=2130771977;
        public static final int isInSampleSize=2130771976;
        public static final int isLoadFromNetwork=2130771972;
        public static final int isNeedPoint=2130771997;
        public static final int isOriginal=2130771975;
        public static final int isSaveSD=2130771971;
        public static final int isUseCustomExtension=2130771973;
        public static final int lineDrawable=2130772034;
        public static final int mode=2130771995;
        public static final int moreBar=2130772025;
        public static final int moreBarDefaultViewHeight=2130772026;
        public static final int moreBarFadeColor=2130772027;
        public static final int moreBarOnRight=2130772028;
        public static final int nameMode=2130771978;
        public static final int needToTop=2130771994;
        public static final int outAnimation=2130772033;
        public static final int pointImage=2130771998;
        public static final int pointedImage=2130771999;
        public static final int pullDownRes=2130771986;
        public static final int pullTextSize=2130771984;
        public static final int pullUpRes=2130771985;
        public static final int restrictionTime=2130772001;
        public static final int showAndHideChildren=2130772031;
        public static final int garraTiaDialogBackgrond=2130772010;
        public static final int garraTiaDialogBottomBackground=2130772011;
        public static final int garraTiaDialogBottomStyle=2130772005;
        public static final int garraTiaDialogButtonTextAppearance=2130772014;
        public static final int garraTiaDialogLoadingStyle=2130772015;
        public static final int garraTiaDialogMessageTextAppearance=2130772013;
        public static final int garraTiaDialogNegativeButtonSelector=2130772008;
        public static final int garraTiaDialogNeutralButtonSelector=2130772009;
        public static final int garraTiaDialogPositiveButtonSelector=2130772007;
        public static final int garraTiaDialogTitleBackground=2130772006;
        public static final int garraTiaDialogTitleStyle=2130772004;
        public static final int garraTiaDialogTitleTextAppearance=2130772012;
        public static final int text=2130772020;
        public static final int textBackground=2130772035;
        public static final int textColor=2130772022;
        public static final int textSize=2130772021;
        public static final int titleRowPadding=2130772023;
        public static final int toTopSrc=2130771993;
        public static final int url=2130771969;
        public static final int wheelContent=2130772019;
    }
    public static final class color {
        public static final int baby_des_color=2131099676;
        public static final int baby_name_color=2131099675;
        public static final int background=2131099650;
        public static final int basket_item_pulldown=2131099703;
        public static final int bg=2131099648;
        public static final int blue=2131099667;
        public static final int brand_description=2131099672;
        public static final int brand_first_row=2131099668;
        public static final int brand_fourth_row=2131099671;
        public static final int brand_second_row=2131099669;
        public static final int brand_third_row=2131099670;
        public static final int clothes_name_color=2131099685;
        public static final int clothes_price_color=2131099686;
        public static final int color_363636=2131099704;
        public static final int color_and_size_color=2131099687;
        public static final int complexion=2131099702;
        public static final int content_background=2131099653;
        public static final int devider=2131099655;
        public static final int discount_join=2131099674;
        public static final int discount_name=2131099673;
        public static final int doov_dialog_message=2131099695;
        public static final int doov_dialog_title=2131099696;
        public static final int doov_divider=2131099694;
        public static final int doov_message_hot=2131099698;
        public static final int doov_message_status=2131099697;
        public static final int doov_text_color=2131099693;
        public static final int head_bg=2131099651;
        public static final int hot_new_text_color=2131099665;
        public static final int list_divider_color=2131099688;
        public static final int main_mask_color=2131099689;
        public static final int main_tab_selected_color=2131099690;
        public static final int model_point_color=2131099691;
        public static final int model_reset_bg=2131099692;
        public static final int model_reset_buttom_btn_textsize=2131099700;
        public static final int pulldown_bg=2131099699;
        public static final int pulldown_item_text=2131099681;
        public static final int pulldown_item_text_saw=2131099682;
        public static final int pulldown_title_back=2131099678;
        public static final int pulldown_type_bg=2131099680;
        public static final int pulldown_type_name=2131099679;
        public static final int push_text_color=2131099701;
        public static final int red=2131099666;
        public static final int tab_bg=2131099654;
        public static final int tab_selected=2131099649;
        public static final int tab_top_line=2131099677;
        public static final int umeng_socialize_color_group=2131099706;
        public static final int umeng_socialize_comments_bg=2131099705;
        public static final int umeng_socialize_divider=2131099709;
        public static final int umeng_socialize_edit_bg=2131099716;
        public static final int umeng_socialize_grid_divider_line=2131099717;
        public static final int umeng_socialize_list_item_bgcolor=2131099708;
        public static final int umeng_socialize_list_item_textcolor=2131099707;
        public static final int umeng_socialize_text_friends_list=2131099712;
        public static final int umeng_socialize_text_share_content=2131099713;
        public static final int umeng_socialize_text_time=2131099710;
        public static final int umeng_socialize_text_title=2131099711;
        public static final int umeng_socialize_text_ucenter=2131099715;
        public static final int umeng_socialize_ucenter_bg=2131099714;
        public static final int user_center_background=2131099658;
        public static final int user_center_item_bg=2131099652;
        public static final int user_center_remember_pass_hint=2131099660;
        public static final int user_center_setting_hint=2131099662;
        public static final int user_center_title_text=2131099661;
        public static final int user_center_view_back=2131099659;
        public static final int user_login_name_pass_text=2131099663;
        public static final int user_register_hint=2131099683;
        public static final int user_register_privacy=2131099684;
        public static final int user_setting_wb_name=2131099664;
        public static final int weibo_text_color=2131099657;
        public static final int white=2131099656;
    }
    public static final class dimen {
        public static final int ad_height=2131361834;
        public static final int ad_width=2131361833;
        public static final int alphabet_size=2131361964;
        public static final int baby_btn_collect_margin_right=2131361904;
        public static final int baby_btn_size=2131361898;
        public static final int baby_btn_try_margin_left=2131361900;
        public static final int baby_btn_try_margin_top=2131361901;
        public static final int baby_butoon_margin_top=2131361881;
        public static final int baby_buttom_margin_between=2131361887;
        public static final int baby_buttom_margin_right=2131361888;
        public static final int baby_buttom_margin_top=2131361886;
        public static final int baby_des_height=2131361889;
        public static final int baby_des_margin_left=2131361890;
        public static final int baby_des_text_size=2131361903;
        public static final int baby_line_margin_top=2131361902;
        public static final int baby_name_text_size=2131361895;
        public static final int baby_ori_price_text_size=2131361897;
        public static final int baby_page_margin_left=2131361893;
        public static final int baby_page_margin_top=2131361894;
        public static final int baby_pagenum_text_size=2131361899;
        public static final int baby_pic_height=2131361880;
        public static final int baby_pic_width=2131361879;
        public static final int baby_price_bg_height=2131361883;
        public static final int baby_price_bg_width=2131361882;
        public static final int baby_price_margin_left=2131361884;
        public static final int baby_price_margin_top=2131361885;
        public static final int baby_price_text_size=2131361896;
        public static final int baby_progress_height=2131361892;
        public static final int baby_progress_width=2131361891;
        public static final int bran_price=2131361852;
        public static final int bran_price_discount=2131361853;
        public static final int brand_des_buttom_margin=2131361857;
        public static final int brand_des_text_size=2131361862;
        public static final int brand_item_width=2131361854;
        public static final int brand_name_des_height=2131361855;
        public static final int brand_name_text_size=2131361861;
        public static final int brand_name_top_margin=2131361856;
        public static final int button_bottom_height=2131361961;
        public static final int button_bottom_width=2131361960;
        public static final int button_head_width=2131361959;
        public static final int button_margin_left=2131361793;
        public static final int discount_img_height=2131361866;
        public static final int discount_img_width=2131361865;
        public static final int discount_join_name_text_size=2131361877;
        public static final int discount_join_text_size=2131361878;
        public static final int discount_joinnum_left_margin=2131361872;
        public static final int discount_name_left_margin=2131361873;
        public static final int discount_name_text_size=2131361876;
        public static final int discount_name_top_margin=2131361874;
        public static final int discount_price_and_time_height=2131361871;
        public static final int discount_price_before_left_margin=2131361870;
        public static final int discount_price_height=2131361869;
        public static final int discount_price_text_size=2131361875;
        public static final int discount_price_top_margin=2131361867;
        public static final int discount_price_width=2131361868;
        public static final int dotted_right_margin=2131361858;
        public static final int first_dotted_height=2131361844;
        public static final int first_dotted_height_1=2131361845;
        public static final int first_dotted_height_2=2131361846;
        public static final int first_dotted_height_3=2131361847;
        public static final int first_dotted_top_margin=2131361848;
        public static final int first_dotted_width=2131361843;
        public static final int first_hot_height=2131361850;
        public static final int first_hot_img_left_margin=2131361851;
        public static final int first_hot_new_height=2131361849;
        public static final int first_item_img_width_height=2131361839;
        public static final int first_item_text_margintop=2131361842;
        public static final int first_item_text_size=2131361840;
        public static final int first_llt_row_height_1=2131361838;
        public static final int first_llt_row_height_2=2131361837;
        public static final int first_llt_row_height_3=2131361836;
        public static final int gridview_col_width=2131361923;
        public static final int gridview_horizontal_spacing=2131361926;
        public static final int gridview_left_margin=2131361860;
        public static final int gridview_right_margin=2131361859;
        public static final int gridview_row_height=2131361924;
        public static final int gridview_vertical_spacing=2131361925;
        public static final int item_bar_height=2131361835;
        public static final int item_text_size=2131361841;
        public static final int local_dialog_edit_margin_right=2131361936;
        public static final int local_dialog_edit_margin_right2=2131361937;
        public static final int local_dialog_margin_left=2131361934;
        public static final int local_dialog_margin_right=2131361935;
        public static final int local_dialog_margin_top=2131361938;
        public static final int local_dialog_text=2131361939;
        public static final int local_dialog_text_edit=2131361940;
        public static final int main_clothes_height=2131361909;
        public static final int main_clothes_item_height=2131361913;
        public static final int main_clothes_item_width=2131361910;
        public static final int main_clothes_outer_item_width=2131361911;
        public static final int main_clothes_width=2131361912;
        public static final int main_left_width=2131361905;
        public static final int main_tab_top_bottom=2131361792;
        public static final int main_type_basket_item_padding_left=2131361919;
        public static final int main_type_basket_item_padding_right=2131361920;
        public static final int main_type_item_drawable_padding=2131361918;
        public static final int main_type_item_height=2131361916;
        public static final int main_type_item_padding_left=2131361917;
        public static final int main_wear_clothes_item_height=2131361907;
        public static final int main_wear_clothes_item_width=2131361906;
        public static final int main_wear_clothes_margin_top=2131361951;
        public static final int main_wear_clothes_spacing=2131361908;
        public static final int model_adjust_button_height=2131361957;
        public static final int model_adjust_button_width=2131361958;
        public static final int model_adjust_marign=2131361963;
        public static final int model_adjust_text_size=2131361962;
        public static final int model_bottom_height=2131361933;
        public static final int model_clothes_margin_bottom=2131361950;
        public static final int model_delete_margin_bottom=2131361949;
        public static final int model_redo_margin_left=2131361947;
        public static final int model_reset_buttom_btn_textsize=2131361927;
        public static final int model_scan_top=2131361932;
        public static final int model_undo_margin_left=2131361946;
        public static final int model_undo_margin_top=2131361948;
        public static final int my_button_interval=2131361931;
        public static final int my_clothes_item_height=2131361929;
        public static final int my_clothes_item_width=2131361928;
        public static final int my_list_padding=2131361930;
        public static final int notification_content_text_padding=2131361922;
        public static final int notification_content_text_size=2131361921;
        public static final int pulldown_itme_text_height=2131361827;
        public static final int pulldown_itme_text_size=2131361826;
        public static final int pulldown_text_ritht_margin=2131361825;
        public static final int pulldown_title_height=2131361824;
        public static final int select_clothes_item_height=2131361915;
        public static final int select_clothes_item_width=2131361914;
        public static final int sina_auth_dialog_height=2131361795;
        public static final int sina_auth_dialog_width=2131361796;
        public static final int tab_bottom_button_height=2131361828;
        public static final int tab_btn_bottom=2131361952;
        public static final int tab_btn_height=2131361956;
        public static final int tab_btn_iv_paddingtop=2131361954;
        public static final int tab_btn_iv_width=2131361953;
        public static final int tab_btn_tv_paddingtop=2131361955;
        public static final int tab_cloakroom_logo_left_margin=2131361829;
        public static final int tab_pulldown_item_text_size=2131361832;
        public static final int tab_pulldown_logo_ritht_margin=2131361831;
        public static final int tab_user_logo_right_margin=2131361830;
        public static final int text_size=2131361794;
        public static final int topic_height=2131361864;
        public static final int topic_width=2131361863;
        public static final int tuser_login_hint_size=2131361813;
        public static final int tuser_register_hint_size=2131361812;
        public static final int tutorial_btn_bottom=2131361945;
        public static final int umeng_socialize_pad_window_height=2131361965;
        public static final int umeng_socialize_pad_window_width=2131361966;
        public static final int user_center_btn_margin=2131361805;
        public static final int user_center_h_interval=2131361804;
        public static final int user_center_interval=2131361803;
        public static final int user_center_layout_margin_bottom=2131361802;
        public static final int user_center_layout_margin_left=2131361799;
        public static final int user_center_layout_margin_top=2131361801;
        public static final int user_center_layout_padding=2131361800;
        public static final int user_center_login_left=2131361811;
        public static final int user_center_logout_margin_top=2131361807;
        public static final int user_center_margin_left=2131361810;
        public static final int user_center_row_height=2131361806;
        public static final int user_login_forgot_pass=2131361814;
        public static final int user_login_hint_size=2131361798;
        public static final int user_login_register_margin_top=2131361815;
        public static final int user_sepretor_line_height=2131361808;
        public static final int user_setting_hint_size=2131361816;
        public static final int user_setting_info_margin=2131361817;
        public static final int user_setting_user_account_margin_left=2131361820;
        public static final int user_setting_user_cell_bottom_height=2131361823;
        public static final int user_setting_user_cell_bottom_margin_left=2131361822;
        public static final int user_setting_user_cell_height=2131361819;
        public static final int user_setting_user_layout_height=2131361818;
        public static final int user_setting_user_login_height=2131361821;
        public static final int user_wb_setting_margin_left=2131361809;
        public static final int weibo_share_content_height=2131361797;
        public static final int weibosdk_dialog_bottom_margin=2131361944;
        public static final int weibosdk_dialog_left_margin=2131361941;
        public static final int weibosdk_dialog_right_margin=2131361943;
        public static final int weibosdk_dialog_top_margin=2131361942;
    }
    public static final class drawable {
        public static final int adjust_expand_closed=2130837504;
        public static final int adjust_expand_opened=2130837505;
        public static final int adjust_expend_selector=2130837506;
        public static final int arithmetic_add=2130837507;
        public static final int arithmetic_add_over=2130837508;
        public static final int arithmetic_edit=2130837509;
        public static final int arithmetic_edit_over=2130837510;
        public static final int arithmetic_reduce=2130837511;
        public static final int arithmetic_reduce_over=2130837512;
        public static final int arrow_black_right=2130837513;
        public static final int arrow_blue_down=2130837514;
        public static final int arrow_blue_up=2130837515;
        public static final int arrow_red_right=2130837516;
        public static final int arrow_red_up=2130837517;
        public static final int basket=2130837518;
        public static final int basket_number=2130837519;
        public static final int basket_selected=2130837520;
        public static final int basket_selector=2130837521;
        public static final int bg_basket_item_selector=2130837522;
        public static final int bg_selected=2130837523;
        public static final int blue_circle=2130837524;
        public static final int brand_dotted_bg=2130837525;
        public static final int brand_dotted_right=2130837526;
        public static final int btn_arithmetic_add=2130837527;
        public static final int btn_arithmetic_edit=2130837528;
        public static final int btn_arithmetic_reduce=2130837529;
        public static final int btn_camera=2130837530;
        public static final int btn_camera_back_selector=2130837531;
        public static final int btn_camera_cancel_selector=2130837532;
        public static final int btn_camera_confirm_selector=2130837533;
        public static final int btn_camera_pressed=2130837534;
        public static final int btn_camera_selector=2130837535;
        public static final int btn_camerashare=2130837536;
        public static final int btn_camerashare_pressed=2130837537;
        public static final int btn_camerashare_selector=2130837538;
        public static final int btn_check=2130837539;
        public static final int btn_clothes_delete_selector=2130837540;
        public static final int btn_collect_in_area=2130837541;
        public static final int btn_collect_list=2130837542;
        public static final int btn_collect_list_pressed=2130837543;
        public static final int btn_collect_list_selector=2130837544;
        public static final int btn_collect_listbg_selector=2130837545;
        public static final int btn_delete_model_selector=2130837546;
        public static final int btn_delete_noraml=2130837547;
        public static final int btn_delete_pressed=2130837548;
        public static final int btn_delete_selector=2130837549;
        public static final int btn_go_bg=2130837550;
        public static final int btn_go_bg_selected=2130837551;
        public static final int btn_go_bg_selector=2130837552;
        public static final int btn_model_reset=2130837553;
        public static final int btn_model_reset_camra_selector=2130837554;
        public static final int btn_model_reset_item_selector=2130837555;
        public static final int btn_model_reset_pressed=2130837556;
        public static final int btn_model_reset_s=2130837557;
        public static final int btn_model_reset_selector=2130837558;
        public static final int btn_model_reset_use_selector=2130837559;
        public static final int btn_now_go=2130837560;
        public static final int btn_now_go_pressed=2130837561;
        public static final int btn_now_go_selector=2130837562;
        public static final int btn_on_off_check=2130837563;
        public static final int btn_photo_bg=2130837564;
        public static final int btn_photo_s=2130837565;
        public static final int btn_photo_u=2130837566;
        public static final int btn_private_center_selector=2130837567;
        public static final int btn_pull_down_off_selector=2130837568;
        public static final int btn_redo_disable=2130837569;
        public static final int btn_redo_normal=2130837570;
        public static final int btn_redo_pressed=2130837571;
        public static final int btn_redo_selector=2130837572;
        public static final int btn_refresh_selector=2130837573;
        public static final int btn_return=2130837574;
        public static final int btn_return_pressed=2130837575;
        public static final int btn_return_selector=2130837576;
        public static final int btn_right_top_model_reset_selector=2130837577;
        public static final int btn_selector=2130837578;
        public static final int btn_share=2130837579;
        public static final int btn_share2friend=2130837580;
        public static final int btn_share2friend_pressed=2130837581;
        public static final int btn_share2sina=2130837582;
        public static final int btn_share2sina_pressed=2130837583;
        public static final int btn_share2tencent=2130837584;
        public static final int btn_share2tencent_pressed=2130837585;
        public static final int btn_share2weixin=2130837586;
        public static final int btn_share2weixin_pressed=2130837587;
        public static final int btn_share_bg=2130837588;
        public static final int btn_share_camera=2130837589;
        public static final int btn_share_pressed=2130837590;
        public static final int btn_share_return_selector=2130837591;
        public static final int btn_share_selector=2130837592;
        public static final int btn_show_back_selector=2130837593;
        public static final int btn_sina_bind_check=2130837594;
        public static final int btn_sina_check=2130837595;
        public static final int btn_tencent_bind_check=2130837596;
        public static final int btn_tencent_check=2130837597;
        public static final int btn_totop=2130837598;
        public static final int btn_totop_selected=2130837599;
        public static final int btn_totop_selector=2130837600;
        public static final int btn_try_history_selector=2130837601;
        public static final int btn_try_selector=2130837602;
        public static final int btn_undo_disable=2130837603;
        public static final int btn_undo_normal=2130837604;
        public static final int btn_undo_pressed=2130837605;
        public static final int btn_undo_selector=2130837606;
        public static final int btn_weixin_check=2130837607;
        public static final int btn_weixin_friend_check=2130837608;
        public static final int bust=2130837609;
        public static final int buy_selector=2130837610;
        public static final int camera_back=2130837611;
        public static final int camera_back_icon=2130837612;
        public static final int camera_back_icon_pressed=2130837613;
        public static final int camera_bottom_bg=2130837614;
        public static final int camera_cancel_icon_pressed=2130837615;
        public static final int camera_center_bg=2130837616;
        public static final int camera_confirm=2130837617;
        public static final int camera_confirm_icon_pressed=2130837618;
        public static final int camera_icon=2130837619;
        public static final int choice_pic_selector=2130837620;
        public static final int circle_pink=2130837621;
        public static final int circle_white=2130837622;
        public static final int clothes_bg=2130837623;
        public static final int clothes_bg_selector=2130837624;
        public static final int clothes_bg_seleted=2130837625;
        public static final int clothes_save_toturial=2130837626;
        public static final int clothes_takephone_toturial=2130837627;
        public static final int clothes_tiaozheng_toturial=2130837628;
        public static final int coat=2130837629;
        public static final int collectlist_picture_bg=2130837630;
        public static final int defaultpic=2130837631;
        public static final int detail_bg=2130837632;
        public static final int detail_bg_pressed=2130837633;
        public static final int dialog_bg=2130837634;
        public static final int dialog_bottom_bg=2130837635;
        public static final int dialog_btn_cancel=2130837636;
        public static final int dialog_btn_ok=2130837637;
        public static final int dialog_edit=2130837638;
        public static final int dialog_gray_button=2130837639;
        public static final int dialog_red_button=2130837640;
        public static final int dialog_title_bg=2130837641;
        public static final int discount_join_time_logo=2130837642;
        public static final int discount_joinnum_logo=2130837643;
        public static final int discount_price_befor_bg=2130837644;
        public static final int discount_price_bg=2130837645;
        public static final int divider=2130837646;
        public static final int dotted_line1=2130837647;
        public static final int dotted_line1_blow=2130837648;
        public static final int dotted_line1_hori=2130837649;
        public static final int dotted_line3=2130837650;
        public static final int dotted_line4=2130837651;
        public static final int dotteda_line2=2130837652;
        public static final int download_finish=2130837653;
        public static final int download_icon=2130837654;
        public static final int download_progress_bg=2130837655;
        public static final int download_progress_icon=2130837656;
        public static final int dress=2130837657;
        public static final int edit_bg=2130837658;
        public static final int expand_title_bg=2130837659;
        public static final int feedback=2130837660;
        public static final int first_coat=2130837661;
        public static final int first_commend=2130837662;
        public static final int first_dress=2130837663;
        public static final int first_hot=2130837664;
        public static final int first_new=2130837665;
        public static final int first_pant=2130837666;
        public static final int first_shirt=2130837667;
        public static final int first_shortdress=2130837668;
        public static final int fresh_auto=2130837669;
        public static final int fresh_off=2130837670;
        public static final int fresh_on=2130837671;
        public static final int g_1=2130837672;
        public static final int g_2=2130837673;
        public static final int g_3=2130837674;
        public static final int g_4=2130837675;
        public static final int g_5=2130837676;
        public static final int g_6=2130837677;
        public static final int guide=2130837678;
        public static final int horizontal_tab_indicator=2130837679;
        public static final int horizontal_text_selector=2130837680;
        public static final int icon=2130837681;
        public static final int icon_search=2130837682;
        public static final int jacket=2130837683;
        public static final int line=2130837684;
        public static final int main_bg=2130837685;
        public static final int main_bottom_bg=2130837686;
        public static final int main_clothes_gray=2130837687;
        public static final int main_left_bg=2130837688;
        public static final int main_pull_down_arrow=2130837689;
        public static final int main_pull_up_arrow=2130837690;
        public static final int main_tutorial_1=2130837691;
        public static final int main_tutorial_2=2130837692;
        public static final int main_tutorial_3=2130837693;
        public static final int main_tutorial_4=2130837694;
        public static final int main_tutorial_5=2130837695;
        public static final int main_tutorial_6=2130837696;
        public static final int main_tutorial_7=2130837697;
        public static final int main_tutorial_8=2130837698;
        public static final int main_tutorial_9=2130837699;
        public static final int maintab_textcolor_selector=2130837700;
        public static final int model_adjust_bg=2130837701;
        public static final int model_delete_normal=2130837702;
        public static final int model_delete_pressed=2130837703;
        public static final int model_l_01=2130837704;
        public static final int model_l_01_head=2130837705;
        public static final int model_m_01=2130837706;
        public static final int model_m_01_head=2130837707;
        public static final int model_reset_camera=2130837708;
        public static final int model_reset_camera_process=2130837709;
        public static final int model_reset_delete_normal=2130837710;
        public static final int model_reset_delete_pressed=2130837711;
        public static final int model_reset_item=2130837712;
        public static final int model_reset_item_bg=2130837713;
        public static final int model_reset_item_selected=2130837714;
        public static final int model_reset_normal=2130837715;
        public static final int model_reset_pressed=2130837716;
        public static final int model_reset_use=2130837717;
        public static final int model_reset_use_process=2130837718;
        public static final int model_s_01=2130837719;
        public static final int model_s_01_head=2130837720;
        public static final int model_s_0_head=2130837721;
        public static final int model_scan=2130837722;
        public static final int model_xl_01=2130837723;
        public static final int model_xl_01_head=2130837724;
        public static final int model_xs_01=2130837725;
        public static final int model_xs_01_head=2130837726;
        public static final int model_xxl_01=2130837727;
        public static final int model_xxl_01_head=2130837728;
        public static final int model_xxs_01=2130837729;
        public static final int model_xxs_01_head=2130837730;
        public static final int model_xxxl_01=2130837731;
        public static final int model_xxxl_01_head=2130837732;
        public static final int model_xxxs_01=2130837733;
        public static final int model_xxxs_01_head=2130837734;
        public static final int more=2130837735;
        public static final int my=2130837736;
        public static final int my_cloakrom=2130837737;
        public static final int my_clothes_bg=2130837738;
        public static final int my_selected=2130837739;
        public static final int my_selector=2130837740;
        public static final int nav_back__pressed=2130837741;
        public static final int nav_back_disable=2130837742;
        public static final int nav_back_normal=2130837743;
        public static final int nav_back_selector=2130837744;
        public static final int nav_forward_disable=2130837745;
        public static final int nav_forward_normal=2130837746;
        public static final int nav_forward_pressed=2130837747;
        public static final int nav_forward_selector=2130837748;
        public static final int nav_refresh_normal=2130837749;
        public static final int nav_refresh_pressed=2130837750;
        public static final int nav_refresh_selector=2130837751;
        public static final int new_icon=2130837752;
        public static final int notification_parse_normal_icon=2130837753;
        public static final int notification_progress_bg=2130837754;
        public static final int notification_start_normal_icon=2130837755;
        public static final int other_app_authen_toggle_selector=2130837756;
        public static final int p1=2130837757;
        public static final int p2=2130837758;
        public static final int p3=2130837759;
        public static final int p4=2130837760;
        public static final int p5=2130837761;
        public static final int p6=2130837762;
        public static final int pants=2130837763;
        public static final int pic_bg=2130837764;
        public static final int point=2130837765;
        public static final int point_selected=2130837766;
        public static final int point_u=2130837767;
        public static final int private_center_n=2130837768;
        public static final int private_center_p=2130837769;
        public static final int progress=2130837770;
        public static final int pull_down_off=2130837771;
        public static final int pull_down_off_p=2130837772;
        public static final int pulldow_dotted_bg=2130837773;
        public static final int pulldown_bottom=2130837774;
        public static final int pulldown_dotted_bottom=2130837775;
        public static final int pulldown_dotted_item_bg=2130837776;
        public static final int pulldown_dotted_right=2130837777;
        public static final int pulldown_down_bg=2130837778;
        public static final int pulldown_up_bg=2130837779;
        public static final int pulldwon_text_color=2130837780;
        public static final int pulltorefresh_down_arrow=2130837781;
        public static final int pulltorefresh_up_arrow=2130837782;
        public static final int push_dialog_cancel_btn=2130837783;
        public static final int push_dialog_content_background=2130837784;
        public static final int push_dialog_title_background=2130837785;
        public static final int push_diloag_cancel_normal=2130837786;
        public static final int push_diloag_cancel_press=2130837787;
        public static final int push_outline=2130837788;
        public static final int qq_authen_logo_selector=2130837789;
        public static final int qq_bg=2130837790;
        public static final int qq_bg_pressed=2130837791;
        public static final int qq_bg_selected=2130837792;
        public static final int qq_selector=2130837793;
        public static final int qq_weibo_bg=2130837794;
        public static final int qq_weibo_pressed=2130837795;
        public static final int qq_weibo_selected=2130837796;
        public static final int qq_weibo_selector=2130837797;
        public static final int red_circle=2130837798;
        public static final int scrubber_control_normal_holo=2130837799;
        public static final int scrubber_control_pressed_holo=2130837800;
        public static final int scrubber_primary_holo=2130837801;
        public static final int scrubber_track_holo_dark=2130837802;
        public static final int search_bg=2130837803;
        public static final int seek_bar_thumb_selector=2130837804;
        public static final int seekbar_progress_layer=2130837805;
        public static final int share_bg_01=2130837806;
        public static final int share_bg_02=2130837807;
        public static final int share_bg_03=2130837808;
        public static final int share_btn_s=2130837809;
        public static final int share_btn_u=2130837810;
        public static final int share_camera_s=2130837811;
        public static final int share_camera_u=2130837812;
        public static final int share_edit_bg=2130837813;
        public static final int share_picture=2130837814;
        public static final int shoppin_collect=2130837815;
        public static final int shoppin_try_most=2130837816;
        public static final int shopping_baby_back=2130837817;
        public static final int shopping_baby_ori_bg=2130837818;
        public static final int shopping_baby_page_bg=2130837819;
        public static final int shopping_baby_pages_progress=2130837820;
        public static final int shopping_baby_price_bg=2130837821;
        public static final int shopping_baby_price_long_bg=2130837822;
        public static final int shopping_baby_refresh=2130837823;
        public static final int shopping_baby_refresh_pressed=2130837824;
        public static final int shopping_baby_store=2130837825;
        public static final int shopping_baby_stored=2130837826;
        public static final int shopping_baby_try_disabled=2130837827;
        public static final int shopping_baby_try_enable=2130837828;
        public static final int shopping_baby_try_history=2130837829;
        public static final int shopping_baby_try_history_disable=2130837830;
        public static final int shopping_baby_try_pressed=2130837831;
        public static final int shopping_baby_try_putdisable=2130837832;
        public static final int shopping_baby_try_puton=2130837833;
        public static final int shopping_baby_try_puton_pressed=2130837834;
        public static final int shopping_pulldown_bg=2130837835;
        public static final int shopping_tab_bg=2130837836;
        public static final int show_back_bg=2130837837;
        public static final int show_back_bg_pressed=2130837838;
        public static final int show_bg_s=2130837839;
        public static final int show_bg_u=2130837840;
        public static final int show_btn_bg=2130837841;
        public static final int show_btn_bg_red=2130837842;
        public static final int show_btn_s=2130837843;
        public static final int show_btn_u=2130837844;
        public static final int show_radio_bg=2130837845;
        public static final int show_text_selector=2130837846;
        public static final int show_top_btn=2130837847;
        public static final int show_top_btn_pressed=2130837848;
        public static final int show_top_btn_selector=2130837849;
        public static final int sina_bg=2130837850;
        public static final int sina_pressed=2130837851;
        public static final int sina_selected=2130837852;
        public static final int sina_weibo_selector=2130837853;
        public static final int splash=2130837854;
        public static final int tab=2130837855;
        public static final int tab_button_bg=2130837856;
        public static final int tab_button_selected=2130837857;
        public static final int tab_fifth=2130837858;
        public static final int tab_heard_bg=2130837859;
        public static final int tab_indicator=2130837860;
        public static final int tab_item_bg=2130837861;
        public static final int tab_selected=2130837862;
        public static final int tab_widget_divider=2130837863;
        public static final int take_pic_bg=2130837864;
        public static final int template_coat=2130837865;
        public static final int template_dress=2130837866;
        public static final int template_pant=2130837867;
        public static final int template_shirt=2130837868;
        public static final int template_shortdress=2130837869;
        public static final int text_selector=2130837870;
        public static final int tutorial=2130837871;
        public static final int tutorial_btn=2130837872;
        public static final int tutorial_model=2130837873;
        public static final int uer_center_item_bg=2130837874;
        public static final int uer_center_login_bg=2130837875;
        public static final int umeng_socialize_action_back=2130837876;
        public static final int umeng_socialize_action_back_normal=2130837877;
        public static final int umeng_socialize_action_back_selected=2130837878;
        public static final int umeng_socialize_action_comment_normal=2130837879;
        public static final int umeng_socialize_action_comment_selected=2130837880;
        public static final int umeng_socialize_action_item_bg=2130837881;
        public static final int umeng_socialize_action_like=2130837882;
        public static final int umeng_socialize_action_personal_icon=2130837883;
        public static final int umeng_socialize_action_personal_normal=2130837884;
        public static final int umeng_socialize_action_personal_selected=2130837885;
        public static final int umeng_socialize_action_share_icon=2130837886;
        public static final int umeng_socialize_action_share_normal=2130837887;
        public static final int umeng_socialize_action_share_selected=2130837888;
        public static final int umeng_socialize_action_unlike=2130837889;
        public static final int umeng_socialize_actionbar_bg=2130837890;
        public static final int umeng_socialize_at_button=2130837891;
        public static final int umeng_socialize_at_label_bg=2130837892;
        public static final int umeng_socialize_at_normal=2130837893;
        public static final int umeng_socialize_at_search_bg=2130837894;
        public static final int umeng_socialize_at_selected=2130837895;
        public static final int umeng_socialize_bind_bg=2130837896;
        public static final int umeng_socialize_bind_bt=2130837897;
        public static final int umeng_socialize_bind_select_bg=2130837898;
        public static final int umeng_socialize_button_blue=2130837899;
        public static final int umeng_socialize_button_grey=2130837900;
        public static final int umeng_socialize_button_grey_blue=2130837901;
        public static final int umeng_socialize_button_login=2130837902;
        public static final int umeng_socialize_button_login_normal=2130837903;
        public static final int umeng_socialize_button_login_pressed=2130837904;
        public static final int umeng_socialize_button_red=2130837905;
        public static final int umeng_socialize_button_red_blue=2130837906;
        public static final int umeng_socialize_button_white=2130837907;
        public static final int umeng_socialize_button_white_blue=2130837908;
        public static final int umeng_socialize_checked=2130837909;
        public static final int umeng_socialize_comment_bg=2130837910;
        public static final int umeng_socialize_comment_icon=2130837911;
        public static final int umeng_socialize_comment_item_bg_shape=2130837912;
        public static final int umeng_socialize_comment_normal=2130837913;
        public static final int umeng_socialize_comment_selected=2130837914;
        public static final int umeng_socialize_commnet_header_bg=2130837915;
        public static final int umeng_socialize_default_avatar=2130837916;
        public static final int umeng_socialize_divider_line=2130837917;
        public static final int umeng_socialize_douban_off=2130837918;
        public static final int umeng_socialize_douban_on=2130837919;
        public static final int umeng_socialize_facebook=2130837920;
        public static final int umeng_socialize_facebook_close=2130837921;
        public static final int umeng_socialize_facebook_off=2130837922;
        public static final int umeng_socialize_fetch_image=2130837923;
        public static final int umeng_socialize_fetch_image_disabled=2130837924;
        public static final int umeng_socialize_fetch_location=2130837925;
        public static final int umeng_socialize_fetch_location_disabled=2130837926;
        public static final int umeng_socialize_follow_check=2130837927;
        public static final int umeng_socialize_follow_off=2130837928;
        public static final int umeng_socialize_follow_on=2130837929;
        public static final int umeng_socialize_gmail=2130837930;
        public static final int umeng_socialize_gmail_off=2130837931;
        public static final int umeng_socialize_google=2130837932;
        public static final int umeng_socialize_google_off=2130837933;
        public static final int umeng_socialize_input_bar=2130837934;
        public static final int umeng_socialize_light_bar_bg=2130837935;
        public static final int umeng_socialize_light_bar_bg_pad=2130837936;
        public static final int umeng_socialize_location_grey=2130837937;
        public static final int umeng_socialize_location_ic=2130837938;
        public static final int umeng_socialize_location_mark=2130837939;
        public static final int umeng_socialize_location_off=2130837940;
        public static final int umeng_socialize_location_on=2130837941;
        public static final int umeng_socialize_nav_bar_bg=2130837942;
        public static final int umeng_socialize_nav_bar_bg_pad=2130837943;
        public static final int umeng_socialize_oauth_check=2130837944;
        public static final int umeng_socialize_oauth_check_off=2130837945;
        public static final int umeng_socialize_oauth_check_on=2130837946;
        public static final int umeng_socialize_pulltorefresh_arrow=2130837947;
        public static final int umeng_socialize_pv=2130837948;
        public static final int umeng_socialize_qq_login=2130837949;
        public static final int umeng_socialize_qq_off=2130837950;
        public static final int umeng_socialize_qq_on=2130837951;
        public static final int umeng_socialize_qzone_off=2130837952;
        public static final int umeng_socialize_qzone_on=2130837953;
        public static final int umeng_socialize_refersh=2130837954;
        public static final int umeng_socialize_renren_off=2130837955;
        public static final int umeng_socialize_renren_on=2130837956;
        public static final int umeng_socialize_search_icon=2130837957;
        public static final int umeng_socialize_shape_bt=2130837958;
        public static final int umeng_socialize_shape_cyan=2130837959;
        public static final int umeng_socialize_shape_hollow_grey=2130837960;
        public static final int umeng_socialize_shape_red=2130837961;
        public static final int umeng_socialize_shape_solid_black=2130837962;
        public static final int umeng_socialize_shape_solid_grey=2130837963;
        public static final int umeng_socialize_shape_yellow=2130837964;
        public static final int umeng_socialize_share_music=2130837965;
        public static final int umeng_socialize_share_pic=2130837966;
        public static final int umeng_socialize_share_to_button=2130837967;
        public static final int umeng_socialize_share_transparent_corner=2130837968;
        public static final int umeng_socialize_share_video=2130837969;
        public static final int umeng_socialize_shareboard_item_background=2130837970;
        public static final int umeng_socialize_sidebar_normal=2130837971;
        public static final int umeng_socialize_sidebar_selected=2130837972;
        public static final int umeng_socialize_sidebar_selector=2130837973;
        public static final int umeng_socialize_sina_off=2130837974;
        public static final int umeng_socialize_sina_on=2130837975;
        public static final int umeng_socialize_slate_bg=2130837976;
        public static final int umeng_socialize_sms=2130837977;
        public static final int umeng_socialize_sms_off=2130837978;
        public static final int umeng_socialize_switchbutton_bottom=2130837979;
        public static final int umeng_socialize_switchbutton_btn_pressed=2130837980;
        public static final int umeng_socialize_switchbutton_btn_unpressed=2130837981;
        public static final int umeng_socialize_switchbutton_frame=2130837982;
        public static final int umeng_socialize_switchbutton_mask=2130837983;
        public static final int umeng_socialize_switchimage_choose=2130837984;
        public static final int umeng_socialize_switchimage_unchoose=2130837985;
        public static final int umeng_socialize_title_back_bt=2130837986;
        public static final int umeng_socialize_title_back_bt_normal=2130837987;
        public static final int umeng_socialize_title_back_bt_selected=2130837988;
        public static final int umeng_socialize_title_right_bt=2130837989;
        public static final int umeng_socialize_title_right_bt_normal=2130837990;
        public static final int umeng_socialize_title_right_bt_selected=2130837991;
        public static final int umeng_socialize_title_tab_button_left=2130837992;
        public static final int umeng_socialize_title_tab_button_right=2130837993;
        public static final int umeng_socialize_title_tab_left_normal=2130837994;
        public static final int umeng_socialize_title_tab_left_pressed=2130837995;
        public static final int umeng_socialize_title_tab_right_normal=2130837996;
        public static final int umeng_socialize_title_tab_right_pressed=2130837997;
        public static final int umeng_socialize_twitter=2130837998;
        public static final int umeng_socialize_twitter_off=2130837999;
        public static final int umeng_socialize_tx_off=2130838000;
        public static final int umeng_socialize_tx_on=2130838001;
        public static final int umeng_socialize_ucenter_hbg=2130838002;
        public static final int umeng_socialize_wechat=2130838003;
        public static final int umeng_socialize_wechat_gray=2130838004;
        public static final int umeng_socialize_window_shadow_pad=2130838005;
        public static final int umeng_socialize_wxcircle=2130838006;
        public static final int umeng_socialize_wxcircle_gray=2130838007;
        public static final int umeng_socialize_x_button=2130838008;
        public static final int user_center_back=2130838009;
        public static final int user_center_go=2130838010;
        public static final int user_center_info_bg_new=2130838011;
        public static final int user_center_logout_bg_new=2130838012;
        public static final int user_center_out_bg=2130838013;
        public static final int user_center_register_back=2130838014;
        public static final int user_center_setted_qq=2130838015;
        public static final int user_center_setted_sina=2130838016;
        public static final int user_center_setting_bg=2130838017;
        public static final int user_center_syn_about=2130838018;
        public static final int user_center_syn_bound=2130838019;
        public static final int user_center_syn_clear=2130838020;
        public static final int user_center_syn_privacy=2130838021;
        public static final int user_center_syn_qq=2130838022;
        public static final int user_center_syn_setting=2130838023;
        public static final int user_center_syn_setting_authed=2130838024;
        public static final int user_center_syn_sina=2130838025;
        public static final int user_center_syn_update=2130838026;
        public static final int user_center_tencent_qq=2130838027;
        public static final int user_center_tencent_qq_binded=2130838028;
        public static final int user_no_select=2130838029;
        public static final int user_select=2130838030;
        public static final int weibosdk_dialog_bg=2130838031;
        public static final int what_new_01=2130838032;
        public static final int what_new_02=2130838033;
        public static final int what_new_03=2130838034;
        public static final int what_new_04=2130838035;
    }
    public static final class id {
        public static final int adjust=2131034163;
        public static final int adjust_image=2131034159;
        public static final int adjust_opreate_layout=2131034209;
        public static final int adjustment_layout=2131034131;
        public static final int aiv_baby=2131034344;
        public static final int aiv_brand_des=2131034324;
        public static final int aiv_brand_dotted=2131034325;
        public static final int aiv_brand_name=2131034323;
        public static final int aiv_topic=2131034385;
        public static final int alertTitle=2131034194;
        public static final int baby_back=2131034309;
        public static final int baby_description=2131034317;
        public static final int baby_detail_back=2131034303;
        public static final int baby_detail_webview=2131034305;
        public static final int baby_list=2131034312;
        public static final int baby_name=2131034311;
        public static final int baby_original_price=2131034313;
        public static final int baby_price=2131034314;
        public static final int baby_refresh=2131034310;
        public static final int baby_store=2131034316;
        public static final int baby_try_history=2131034315;
        public static final int baby_try_puton=2131034319;
        public static final int backImage=2131034144;
        public static final int back_btn=2131034129;
        public static final int back_btn_1=2131034132;
        public static final int back_image=2131034119;
        public static final int bg_viewPage=2131034141;
        public static final int both=2131034116;
        public static final int bottom_group=2131034172;
        public static final int bottom_layout=2131034254;
        public static final int bottomlayout=2131034222;
        public static final int btn_add=2131034203;
        public static final int btn_back=2131034280;
        public static final int btn_cancel=2131034189;
        public static final int btn_close=2131034327;
        public static final int btn_close_layout=2131034326;
        public static final int btn_delete=2131034171;
        public static final int btn_go=2131034394;
        public static final int btn_my_center=2131034238;
        public static final int btn_ok=2131034281;
        public static final int btn_op=2131034286;
        public static final int btn_pause_resume=2131034188;
        public static final int btn_pull_down=2131034237;
        public static final int btn_redo=2131034278;
        public static final int btn_reduce=2131034201;
        public static final int btn_regist=2131034554;
        public static final int btn_undo=2131034277;
        public static final int button1=2131034388;
        public static final int button2=2131034389;
        public static final int button3=2131034195;
        public static final int buttonPanel=2131034193;
        public static final int cameraImage=2131034145;
        public static final int cameraR=2131034213;
        public static final int camera_center=2131034157;
        public static final int cameralayout=2131034212;
        public static final int cancle=2131034214;
        public static final int cb_attention=2131034228;
        public static final int cb_bind_qq=2131034562;
        public static final int cb_bind_sina=2131034558;
        public static final int cb_share_sina=2131034224;
        public static final int cb_share_tencent=2131034225;
        public static final int cb_share_weixin=2131034226;
        public static final int cb_share_weixin_friend=2131034227;
        public static final int cb_sina_on_off=2131034560;
        public static final int cb_tencent_on_off=2131034564;
        public static final int chooseloclayout=2131034210;
        public static final int chooselocpicR=2131034211;
        public static final int clo_five=2131034275;
        public static final int clo_four=2131034274;
        public static final int clo_one=2131034271;
        public static final int clo_three=2131034273;
        public static final int clo_two=2131034272;
        public static final int clothesBackgroundImage=2131034243;
        public static final int clothesColorAndSizeTextView=2131034248;
        public static final int clothesImage=2131034244;
        public static final int clothesNameTextView=2131034246;
        public static final int clothesPriceTextView=2131034247;
        public static final int collect_back=2131034231;
        public static final int collectlist=2131034232;
        public static final int commit_btn=2131034151;
        public static final int confirm=2131034133;
        public static final int contactEditText=2131034152;
        public static final int contentEditText=2131034153;
        public static final int contentPanel=2131034197;
        public static final int contour=2131034136;
        public static final int contour_image=2131034125;
        public static final int countText=2131034220;
        public static final int count_page=2131034121;
        public static final int current_page=2131034120;
        public static final int current_version=2131034183;
        public static final int customPanel=2131034386;
        public static final int delete=2131034147;
        public static final int detail_image=2131034318;
        public static final int dialog_btn_back=2131034206;
        public static final int dialog_confirm=2131034207;
        public static final int dialog_title=2131034208;
        public static final int dlv_wear_clothes=2131034270;
        public static final int edit_description=2131034251;
        public static final int edit_name=2131034249;
        public static final int edit_position=2131034250;
        public static final int enlarge_image=2131034138;
        public static final int et_account=2131034551;
        public static final int et_email=2131034549;
        public static final int et_pass=2131034552;
        public static final int et_pass_again=2131034553;
        public static final int file=2131034112;
        public static final int firstpg_btn_close=2131034377;
        public static final int framelayout=2131034215;
        public static final int gridview=2131034182;
        public static final int guideLayout=2131034154;
        public static final int guideview=2131034155;
        public static final int gv_brand=2131034332;
        public static final int gv_clothes=2131034268;
        public static final int gv_style=2131034336;
        public static final int gv_type=2131034340;
        public static final int head_btn=2131034161;
        public static final int head_cancel=2131034165;
        public static final int head_confirm=2131034166;
        public static final int head_option_layout=2131034164;
        public static final int head_picture=2131034162;
        public static final int header=2131034450;
        public static final int hum_bar=2131034240;
        public static final int ib_back=2131034306;
        public static final int ib_collect_list=2131034259;
        public static final int ib_forward=2131034307;
        public static final int ib_model_reset=2131034255;
        public static final int ib_now_go=2131034261;
        public static final int ib_refresh=2131034308;
        public static final int ib_share=2131034257;
        public static final int image=2131034190;
        public static final int iv=2131034285;
        public static final int iv_arrow_down=2131034267;
        public static final int iv_arrow_up=2131034266;
        public static final int iv_clothes=2131034229;
        public static final int iv_collect=2131034260;
        public static final int iv_delete=2131034279;
        public static final int iv_fresh=2131034126;
        public static final int iv_go=2131034262;
        public static final int iv_head=2131034276;
        public static final int iv_image=2131034575;
        public static final int iv_model=2131034256;
        public static final int iv_my=2131034236;
        public static final int iv_pic=2131034393;
        public static final int iv_share=2131034258;
        public static final int iv_syn=2131034539;
        public static final int iv_to_main=2131034239;
        public static final int iv_wash=2131034234;
        public static final int ivt_adjust=2131034205;
        public static final int layout=2131034137;
        public static final int layout_camershare=2131034140;
        public static final int layout_left=2131034253;
        public static final int layout_mask=2131034252;
        public static final int layout_right=2131034264;
        public static final int layout_wear_clothes=2131034263;
        public static final int leftSpacer=2131034387;
        public static final int light_bar=2131034242;
        public static final int line=2131034381;
        public static final int listView=2131034418;
        public static final int llayout_group=2131034550;
        public static final int llt_first_row=2131034351;
        public static final int llt_second_row=2131034361;
        public static final int llt_third_row=2131034371;
        public static final int lly=2131034378;
        public static final int login_title=2131034518;
        public static final int login_view=2131034516;
        public static final int lv_ad_words=2131034376;
        public static final int main_tutorial=2131034265;
        public static final int message=2131034199;
        public static final int message_brand_arrow=2131034298;
        public static final int message_content=2131034301;
        public static final int message_ishot=2131034300;
        public static final int message_status=2131034299;
        public static final int message_time=2131034302;
        public static final int midlayout=2131034216;
        public static final int model_image=2131034156;
        public static final int model_layout=2131034142;
        public static final int model_one=2131034282;
        public static final int model_scan=2131034158;
        public static final int model_three=2131034284;
        public static final int model_two=2131034283;
        public static final int mtvbrand=2131034330;
        public static final int mtvpart=2131034338;
        public static final int mtvstyle=2131034334;
        public static final int mv_model=2131034204;
        public static final int new_image=2131034540;
        public static final int next_not_tip_check=2131034233;
        public static final int no_clothes=2131034169;
        public static final int none=2131034117;
        public static final int notification_download_name_txt=2131034292;
        public static final int notification_download_pecent_txt=2131034291;
        public static final int notification_download_progress=2131034294;
        public static final int notification_download_state_img=2131034293;
        public static final int notification_finish_icon_img=2131034287;
        public static final int notification_finish_message_txt=2131034289;
        public static final int notification_finish_name_txt=2131034288;
        public static final int notification_parent_linear=2131034290;
        public static final int page=2131034320;
        public static final int page_text=2131034148;
        public static final int parentPanel=2131034191;
        public static final int path=2131034113;
        public static final int pb_progress=2131034181;
        public static final int periphery_layout=2131034122;
        public static final int photoBackgroundImage=2131034218;
        public static final int photoImage=2131034219;
        public static final int photoImagePathText=2131034221;
        public static final int picture=2131034128;
        public static final int preview_notice=2131034134;
        public static final int progress=2131034392;
        public static final int progress_bar_parent=2131034465;
        public static final int pullDownFromTop=2131034114;
        public static final int pullUpFromBottom=2131034115;
        public static final int pull_refresh_grid=2131034322;
        public static final int pull_to_refresh_image=2131034297;
        public static final int pull_to_refresh_progress=2131034296;
        public static final int pull_to_refresh_text=2131034295;
        public static final int pull_to_refresh_updated_at=2131034489;
        public static final int pulldown_brand_arrow=2131034331;
        public static final int pulldown_brand_lay=2131034329;
        public static final int pulldown_part_arrow=2131034339;
        public static final int pulldown_part_lay=2131034337;
        public static final int pulldown_style_arrow=2131034335;
        public static final int pulldown_style_lay=2131034333;
        public static final int puton=2131034170;
        public static final int retry=2131034160;
        public static final int rightSpacer=2131034390;
        public static final int scrollView=2131034198;
        public static final int seach_edit=2131034328;
        public static final int search_text=2131034417;
        public static final int section=2131034413;
        public static final int shareDescribeEdit=2131034217;
        public static final int shareImage=2131034146;
        public static final int shareText=2131034223;
        public static final int shopping_brand_adver=2131034321;
        public static final int shopping_brand_most_puton_img=2131034379;
        public static final int shopping_brand_most_puton_text=2131034383;
        public static final int shopping_brand_store_img=2131034382;
        public static final int shopping_brand_store_text=2131034380;
        public static final int shopping_coat=2131034174;
        public static final int shopping_dress=2131034175;
        public static final int shopping_first_adver=2131034349;
        public static final int shopping_first_coat_img=2131034359;
        public static final int shopping_first_coat_layout=2131034358;
        public static final int shopping_first_coat_text=2131034360;
        public static final int shopping_first_collect=2131034372;
        public static final int shopping_first_dress_img=2131034363;
        public static final int shopping_first_dress_layout=2131034362;
        public static final int shopping_first_dress_text=2131034364;
        public static final int shopping_first_pant_img=2131034369;
        public static final int shopping_first_pant_layout=2131034368;
        public static final int shopping_first_pant_text=2131034370;
        public static final int shopping_first_recommed_img=2131034353;
        public static final int shopping_first_recommed_layout=2131034352;
        public static final int shopping_first_recommed_text=2131034354;
        public static final int shopping_first_shirt_img=2131034356;
        public static final int shopping_first_shirt_layout=2131034355;
        public static final int shopping_first_shirt_text=2131034357;
        public static final int shopping_first_shortdress_img=2131034366;
        public static final int shopping_first_shortdress_layout=2131034365;
        public static final int shopping_first_shortdress_text=2131034367;
        public static final int shopping_first_shortdress_text1=2131034375;
        public static final int shopping_first_try_most=2131034373;
        public static final int shopping_none=2131034374;
        public static final int shopping_pant=2131034177;
        public static final int shopping_shirt=2131034173;
        public static final int shopping_shortdress=2131034176;
        public static final int shopping_topic_listview=2131034384;
        public static final int situration_bar=2131034241;
        public static final int slideBar=2131034419;
        public static final int surface=2131034123;
        public static final int sv=2131034350;
        public static final int take_pic=2131034130;
        public static final int take_pic_layout=2131034127;
        public static final int template_image=2131034124;
        public static final int title=2131034150;
        public static final int titleDivider=2131034196;
        public static final int title_layout=2131034149;
        public static final int toDetail=2131034245;
        public static final int topPanel=2131034192;
        public static final int top_btn_group=2131034178;
        public static final int top_btn_nobuy=2131034180;
        public static final int top_btn_self=2131034179;
        public static final int toplayout=2131034143;
        public static final int transfer_back_btn=2131034570;
        public static final int transfer_content_picture=2131034574;
        public static final int transfer_content_text=2131034573;
        public static final int transfer_qq_btn=2131034572;
        public static final int transfer_sure_btn=2131034571;
        public static final int transfer_to_qq_back=2131034565;
        public static final int transfer_to_sina_back=2131034568;
        public static final int tutorial_btn=2131034135;
        public static final int tutorial_image=2131034139;
        public static final int tv_content=2131034576;
        public static final int tv_discount_price=2131034345;
        public static final int tv_dotted=2131034343;
        public static final int tv_dotted_botton=2131034342;
        public static final int tv_empty=2131034269;
        public static final int tv_joinnumber=2131034348;
        public static final int tv_loading=2131034391;
        public static final int tv_name=2131034341;
        public static final int tv_number=2131034202;
        public static final int tv_plandate=2131034347;
        public static final int tv_price=2131034346;
        public static final int tv_progress=2131034186;
        public static final int tv_size_progress=2131034187;
        public static final int tv_text=2131034200;
        public static final int tv_tip=2131034230;
        public static final int tv_title=2131034304;
        public static final int tv_wash=2131034235;
        public static final int umeng_socialize_action_comment_im=2131034398;
        public static final int umeng_socialize_action_comment_tv=2131034399;
        public static final int umeng_socialize_action_like_tv=2131034403;
        public static final int umeng_socialize_action_pv_im=2131034411;
        public static final int umeng_socialize_action_pv_tv=2131034412;
        public static final int umeng_socialize_action_share_im=2131034406;
        public static final int umeng_socialize_action_share_tv=2131034407;
        public static final int umeng_socialize_action_user_center_im=2131034409;
        public static final int umeng_socialize_action_user_center_tv=2131034410;
        public static final int umeng_socialize_alert_body=2131034422;
        public static final int umeng_socialize_alert_button=2131034424;
        public static final int umeng_socialize_alert_footer=2131034423;
        public static final int umeng_socialize_avatar_imv=2131034414;
        public static final int umeng_socialize_bind_cancel=2131034431;
        public static final int umeng_socialize_bind_douban=2131034429;
        public static final int umeng_socialize_bind_no_tip=2131034430;
        public static final int umeng_socialize_bind_qzone=2131034425;
        public static final int umeng_socialize_bind_renren=2131034428;
        public static final int umeng_socialize_bind_sina=2131034427;
        public static final int umeng_socialize_bind_tel=2131034426;
        public static final int umeng_socialize_comment_avatar=2131034434;
        public static final int umeng_socialize_comment_bt=2131034397;
        public static final int umeng_socialize_comment_item=2131034432;
        public static final int umeng_socialize_comment_item_content=2131034436;
        public static final int umeng_socialize_comment_item_has_location=2131034438;
        public static final int umeng_socialize_comment_item_name=2131034435;
        public static final int umeng_socialize_comment_item_profile_gp=2131034433;
        public static final int umeng_socialize_comment_item_time=2131034437;
        public static final int umeng_socialize_comment_list=2131034448;
        public static final int umeng_socialize_comment_list_progress=2131034449;
        public static final int umeng_socialize_comment_more_root=2131034442;
        public static final int umeng_socialize_comment_write=2131034447;
        public static final int umeng_socialize_content=2131034443;
        public static final int umeng_socialize_divider=2131034515;
        public static final int umeng_socialize_first_area=2131034454;
        public static final int umeng_socialize_first_area_title=2131034453;
        public static final int umeng_socialize_follow=2131034462;
        public static final int umeng_socialize_follow_check=2131034463;
        public static final int umeng_socialize_follow_layout=2131034481;
        public static final int umeng_socialize_full_alert_dialog_divider=2131034460;
        public static final int umeng_socialize_full_alert_dialog_item_icon=2131034457;
        public static final int umeng_socialize_full_alert_dialog_item_status=2131034459;
        public static final int umeng_socialize_full_alert_dialog_item_text=2131034458;
        public static final int umeng_socialize_funcation_area=2131034396;
        public static final int umeng_socialize_ic=2131034503;
        public static final int umeng_socialize_icon=2131034512;
        public static final int umeng_socialize_info=2131034441;
        public static final int umeng_socialize_like_bt=2131034400;
        public static final int umeng_socialize_like_bt_progress=2131034404;
        public static final int umeng_socialize_like_bt_show=2131034401;
        public static final int umeng_socialize_like_icon=2131034402;
        public static final int umeng_socialize_line_edit=2131034446;
        public static final int umeng_socialize_line_serach=2131034416;
        public static final int umeng_socialize_load_error=2131034501;
        public static final int umeng_socialize_location_ic=2131034471;
        public static final int umeng_socialize_location_progressbar=2131034472;
        public static final int umeng_socialize_loginAddr=2131034508;
        public static final int umeng_socialize_loginButton=2131034507;
        public static final int umeng_socialize_loginNm=2131034505;
        public static final int umeng_socialize_login_switch=2131034506;
        public static final int umeng_socialize_map=2131034439;
        public static final int umeng_socialize_map_invisable=2131034440;
        public static final int umeng_socialize_msg=2131034513;
        public static final int umeng_socialize_pb=2131034445;
        public static final int umeng_socialize_post_comment_bottom_area=2131034467;
        public static final int umeng_socialize_post_comment_edittext=2131034474;
        public static final int umeng_socialize_post_comment_fetch_img=2131034468;
        public static final int umeng_socialize_post_comment_location=2131034469;
        public static final int umeng_socialize_post_comment_previewImg=2131034470;
        public static final int umeng_socialize_post_comment_titlebar=2131034466;
        public static final int umeng_socialize_post_cws_ic=2131034475;
        public static final int umeng_socialize_post_cws_selected=2131034476;
        public static final int umeng_socialize_post_fetch_image=2131034480;
        public static final int umeng_socialize_post_ws_area=2131034473;
        public static final int umeng_socialize_progress=2131034420;
        public static final int umeng_socialize_second_area=2131034456;
        public static final int umeng_socialize_second_area_title=2131034455;
        public static final int umeng_socialize_share_area=2131034509;
        public static final int umeng_socialize_share_at=2131034483;
        public static final int umeng_socialize_share_bottom_area=2131034479;
        public static final int umeng_socialize_share_bt=2131034405;
        public static final int umeng_socialize_share_config_area=2131034511;
        public static final int umeng_socialize_share_edittext=2131034487;
        public static final int umeng_socialize_share_location=2131034482;
        public static final int umeng_socialize_share_previewImg=2131034484;
        public static final int umeng_socialize_share_previewImg_progressbar=2131034486;
        public static final int umeng_socialize_share_previewImg_remove=2131034485;
        public static final int umeng_socialize_share_root=2131034477;
        public static final int umeng_socialize_share_titlebar=2131034478;
        public static final int umeng_socialize_share_tv=2131034510;
        public static final int umeng_socialize_share_word_num=2131034488;
        public static final int umeng_socialize_shareboard_image=2131034490;
        public static final int umeng_socialize_shareboard_pltform_name=2131034491;
        public static final int umeng_socialize_spinner_img=2131034492;
        public static final int umeng_socialize_spinner_txt=2131034493;
        public static final int umeng_socialize_text=2131034444;
        public static final int umeng_socialize_text_view=2131034415;
        public static final int umeng_socialize_tipinfo=2131034421;
        public static final int umeng_socialize_title=2131034451;
        public static final int umeng_socialize_title_bar_leftBt=2131034494;
        public static final int umeng_socialize_title_bar_middleTv=2131034495;
        public static final int umeng_socialize_title_bar_middle_tab=2131034496;
        public static final int umeng_socialize_title_bar_rightBt=2131034499;
        public static final int umeng_socialize_title_bar_rightBt_progress=2131034500;
        public static final int umeng_socialize_title_middle_left=2131034497;
        public static final int umeng_socialize_title_middle_right=2131034498;
        public static final int umeng_socialize_title_tv=2131034504;
        public static final int umeng_socialize_titlebar=2131034461;
        public static final int umeng_socialize_toggle=2131034514;
        public static final int umeng_socialize_ucenter_info=2131034502;
        public static final int umeng_socialize_user_center_bt=2131034408;
        public static final int umeng_xp_ScrollView=2131034452;
        public static final int upgrade_btn=2131034185;
        public static final int upgrade_info=2131034184;
        public static final int upload=2131034167;
        public static final int user_center_about_us=2131034541;
        public static final int user_center_btn=2131034556;
        public static final int user_center_clear_cache_layout=2131034537;
        public static final int user_center_feedback=2131034542;
        public static final int user_center_logout_btn=2131034543;
        public static final int user_center_syn_qq_setting_tv=2131034563;
        public static final int user_center_syn_setting=2131034530;
        public static final int user_center_syn_setting_lay=2131034536;
        public static final int user_center_syn_setting_qq_layout=2131034561;
        public static final int user_center_syn_setting_sina_layout=2131034557;
        public static final int user_center_syn_setting_tv=2131034529;
        public static final int user_center_syn_sina_setting_tv=2131034559;
        public static final int user_center_version_update_layout=2131034538;
        public static final int user_info=2131034520;
        public static final int user_info_account=2131034521;
        public static final int user_login_account=2131034523;
        public static final int user_login_back=2131034517;
        public static final int user_login_btn=2131034545;
        public static final int user_login_layout=2131034522;
        public static final int user_login_login_btn=2131034527;
        public static final int user_login_pass=2131034524;
        public static final int user_login_pass_forgot=2131034526;
        public static final int user_login_pass_remember=2131034525;
        public static final int user_login_qq=2131034535;
        public static final int user_login_qq_weibo=2131034534;
        public static final int user_login_register_layout=2131034519;
        public static final int user_login_sina_weibo=2131034533;
        public static final int user_login_sina_weibo_textview=2131034532;
        public static final int user_loginby_third=2131034531;
        public static final int user_pass_forgot_back=2131034544;
        public static final int user_pass_forgot_commit_btn=2131034546;
        public static final int user_pass_forgot_email=2131034547;
        public static final int user_register_back=2131034548;
        public static final int user_register_btn=2131034528;
        public static final int user_syn_setting_detail_back=2131034555;
        public static final int viewGroup=2131034395;
        public static final int viewPage=2131034168;
        public static final int viewPager=2131034118;
        public static final int web=2131034566;
        public static final int webView=2131034464;
        public static final int wheel_container=2131034577;
        public static final int wheel_point=2131034578;
        public static final int widget28=2131034567;
        public static final int widget31=2131034569;
    }
    public static final class layout {
        public static final int activity_baby_list_show=2130903040;
        public static final int activity_camera=2130903041;
        public static final int activity_camerashare=2130903042;
        public static final int activity_feedback=2130903043;
        public static final int activity_guide=2130903044;
        public static final int activity_mode_adjust=2130903045;
        public static final int activity_show_window=2130903046;
        public static final int activity_show_window_list=2130903047;
        public static final int activity_upgrade=2130903048;
        public static final int ad_words_item=2130903049;
        public static final int adapter_baby_show=2130903050;
        public static final int adapter_show_window=2130903051;
        public static final int adapter_title_item=2130903052;
        public static final int alert_dialog=2130903053;
        public static final int arithmetic=2130903054;
        public static final int camera_clothes_adjust=2130903055;
        public static final int camera_model_adjust=2130903056;
        public static final int camerashare_dialog_photochoose=2130903057;
        public static final int camerashare_dialog_share=2130903058;
        public static final int clothes_item=2130903059;
        public static final int collectlist=2130903060;
        public static final int dialog_securtiy_tip_view=2130903061;
        public static final int h_tab_content=2130903062;
        public static final int h_tab_img_item=2130903063;
        public static final int h_tab_item=2130903064;
        public static final int horizontal_tab_content=2130903065;
        public static final int image_tcon_layout=2130903066;
        public static final int launch=2130903067;
        public static final int layout_collectlist_item=2130903068;
        public static final int local_clothes_dialog=2130903069;
        public static final int main=2130903070;
        public static final int main_basket_item=2130903071;
        public static final int main_clothes=2130903072;
        public static final int main_head_tab=2130903073;
        public static final int main_type_item=2130903074;
        public static final int main_type_list=2130903075;
        public static final int main_wear_clothes=2130903076;
        public static final int model_layout=2130903077;
        public static final int model_reset=2130903078;
        public static final int model_reset_layout=2130903079;
        public static final int model_view=2130903080;
        public static final int my_clothes_item=2130903081;
        public static final int notification_download_finish_layout=2130903082;
        public static final int notify_download_layout=2130903083;
        public static final int pull_to_refresh_header=2130903084;
        public static final int pushmessages_listview_adapter=2130903085;
        public static final int shopping_baby_detail=2130903086;
        public static final int shopping_brand_detail_list=2130903087;
        public static final int shopping_brand_list=2130903088;
        public static final int shopping_brand_list_item=2130903089;
        public static final int shopping_brand_pull_down=2130903090;
        public static final int shopping_brand_pull_down_item=2130903091;
        public static final int shopping_discount_list=2130903092;
        public static final int shopping_discount_list_item=2130903093;
        public static final int shopping_first_page=2130903094;
        public static final int shopping_first_page_pull_down=2130903095;
        public static final int shopping_topic_list=2130903096;
        public static final int shopping_topic_list_item=2130903097;
        public static final int simple_list_item_single_choice=2130903098;
        public static final int slider_h_tab_content=2130903099;
        public static final int garratia_dialog=2130903100;
        public static final int splash=2130903101;
        public static final int tutorial_item=2130903102;
        public static final int tutorial_view=2130903103;
        public static final int umeng_socialize_actionbar=2130903104;
        public static final int umeng_socialize_at_item=2130903105;
        public static final int umeng_socialize_at_overlay=2130903106;
        public static final int umeng_socialize_at_view=2130903107;
        public static final int umeng_socialize_base_alert_dialog=2130903108;
        public static final int umeng_socialize_base_alert_dialog_button=2130903109;
        public static final int umeng_socialize_bind_select_dialog=2130903110;
        public static final int umeng_socialize_comment_content=2130903111;
        public static final int umeng_socialize_comment_detail=2130903112;
        public static final int umeng_socialize_comment_detail_nomap=2130903113;
        public static final int umeng_socialize_comment_item=2130903114;
        public static final int umeng_socialize_comment_more=2130903115;
        public static final int umeng_socialize_comment_view=2130903116;
        public static final int umeng_socialize_composer_header=2130903117;
        public static final int umeng_socialize_failed_load_page=2130903118;
        public static final int umeng_socialize_full_alert_dialog=2130903119;
        public static final int umeng_socialize_full_alert_dialog_item=2130903120;
        public static final int umeng_socialize_full_curtain=2130903121;
        public static final int umeng_socialize_oauth_dialog=2130903122;
        public static final int umeng_socialize_post_comment=2130903123;
        public static final int umeng_socialize_post_comment_platform=2130903124;
        public static final int umeng_socialize_post_share=2130903125;
        public static final int umeng_socialize_pull_to_refresh_header=2130903126;
        public static final int umeng_socialize_shareboard_item=2130903127;
        public static final int umeng_socialize_simple_spinner_item=2130903128;
        public static final int umeng_socialize_titile_bar=2130903129;
        public static final int umeng_socialize_titile_bar_comment=2130903130;
        public static final int umeng_socialize_ucenter=2130903131;
        public static final int umeng_socialize_ucenter_platform_item=2130903132;
        public static final int user_center=2130903133;
        public static final int user_center_pass_forgot=2130903134;
        public static final int user_center_rigister=2130903135;
        public static final int user_center_syn_setting=2130903136;
        public static final int wear_clothes_item=2130903137;
        public static final int weibo_auth_qq_webview=2130903138;
        public static final int weibo_auth_sina_share=2130903139;
        public static final int weibo_auth_sina_splash=2130903140;
        public static final int weibo_auth_sina_webview=2130903141;
        public static final int weibo_auth_test_share=2130903142;
        public static final int wheel_content=2130903143;
        public static final int wheel_layout=2130903144;
        public static final int wheel_point=2130903145;
    }
    public static final class string {
        public static final int add_download_task=2131165459;
        public static final int app_name=2131165184;
        public static final int attention=2131165420;
        public static final int attention_fal=2131165425;
        public static final int attention_fal_tencent=2131165426;
        public static final int attention_success=2131165423;
        public static final int attention_success_tencent=2131165424;
        public static final int auth_cancel=2131165321;
        public static final int auth_fail=2131165322;
        public static final int auth_start=2131165319;
        public static final int auth_success=2131165320;
        public static final int baby_remove=2131165237;
        public static final int baby_remove_success=2131165239;
        public static final int baby_remove_sure=2131165238;
        public static final int background_setting=2131165412;
        public static final int basket_fail=2131165354;
        public static final int basket_success=2131165353;
        public static final int bind_cancel=2131165343;
        public static final int bind_fail=2131165342;
        public static final int bind_succ=2131165341;
        public static final int binding=2131165288;
        public static final int btnAuthorization=2131165323;
        public static final int btn_back=2131165430;
        public static final int btn_known=2131165447;
        public static final int btn_next=2131165399;
        public static final int btn_ok=2131165398;
        public static final int btn_pause=2131165489;
        public static final int btn_resume=2131165490;
        public static final int btn_retry=2131165394;
        public static final int btn_start=2131165192;
        public static final int btn_use=2131165440;
        public static final int camera=2131165413;
        public static final int camera_fail=2131165449;
        public static final int camera_open_fail=2131165387;
        public static final int cancel_bind_fail=2131165340;
        public static final int cancel_bind_succ=2131165339;
        public static final int cancel_collecting=2131165298;
        public static final int canceling_bind=2131165338;
        public static final int choose_from_photos=2131165414;
        public static final int circle_transfer_fail=2131165335;
        public static final int circle_transfer_ok=2131165334;
        public static final int clear=2131165370;
        public static final int clear_cache_info=2131165294;
        public static final int clear_success=2131165295;
        public static final int clearing_cache=2131165299;
        public static final int clip_fail=2131165465;
        public static final int clothes_loading=2131165453;
        public static final int collect_empty=2131165355;
        public static final int collecting=2131165297;
        public static final int collectlist_color=2131165408;
        public static final int collectlist_empty=2131165411;
        public static final int collectlist_price=2131165407;
        public static final int collectlist_size=2131165409;
        public static final int com_facebook_loading=2131165549;
        public static final int compressing=2131165185;
        public static final int count_text=2131165418;
        public static final int create_picture_fail=2131165493;
        public static final int created_model_fail=2131165402;
        public static final int creating_bitmap_fail=2131165403;
        public static final int creating_model=2131165401;
        public static final int current_version=2131165300;
        public static final int current_version_info=2131165303;
        public static final int delete_fail=2131165374;
        public static final int delete_info=2131165372;
        public static final int delete_success=2131165373;
        public static final int dialog_cancel=2131165208;
        public static final int dialog_cancel_download=2131165349;
        public static final int dialog_cancel_share=2131165210;
        public static final int dialog_confirm=2131165207;
        public static final int dialog_confirm_share=2131165209;
        public static final int dialog_exit=2131165213;
        public static final int dialog_quit_sure=2131165205;
        public static final int dialog_splash_quit_sure=2131165206;
        public static final int dialog_warm_tip=2131165211;
        public static final int doov_owner_tip=2131165467;
        public static final int down_fail=2131165460;
        public static final int down_finish=2131165462;
        public static final int down_pause=2131165461;
        public static final int explant_number=2131165487;
        public static final int exposure=2131165485;
        public static final int fashion_avenue=2131165475;
        public static final int favorite_fail=2131165351;
        public static final int favorite_success=2131165350;
        public static final int feedback_contact=2131165477;
        public static final int feedback_contact_empty_tip=2131165478;
        public static final int feedback_contact_format_tip=2131165481;
        public static final int feedback_success=2131165480;
        public static final int feedback_title=2131165476;
        public static final int feedback_waiting=2131165479;
        public static final int finish_info=2131165463;
        public static final int fitting_basket=2131165368;
        public static final int forget_password=2131165296;
        public static final int getlist_fail=2131165410;
        public static final int hum=2131165486;
        public static final int immediately_upgrade=2131165301;
        public static final int input_user_password=2131165279;
        public static final int lable_file_down_error=2131165346;
        public static final int lable_system_upgrade=2131165347;
        public static final int lable_version_lastest=2131165348;
        public static final int loading=2131165186;
        public static final int local_clothes_cancel=2131165365;
        public static final int local_clothes_description=2131165362;
        public static final int local_clothes_info=2131165359;
        public static final int local_clothes_info_num=2131165357;
        public static final int local_clothes_name=2131165360;
        public static final int local_clothes_name_empty=2131165363;
        public static final int local_clothes_name_num=2131165356;
        public static final int local_clothes_postion=2131165361;
        public static final int local_clothes_postion_num=2131165358;
        public static final int local_clothes_save=2131165364;
        public static final int login_canceled=2131165483;
        public static final int login_failure=2131165470;
        public static final int login_pwd_hint=2131165241;
        public static final int login_succ=2131165293;
        public static final int login_user_hint=2131165240;
        public static final int logining=2131165287;
        public static final int main_bakset_empty=2131165406;
        public static final int main_collect_succ=2131165400;
        public static final int message_next=2131165456;
        public static final int message_previous=2131165455;
        public static final int message_title=2131165454;
        public static final int mod_pwd_account_error=2131165276;
        public static final int model_create_succ=2131165436;
        public static final int model_delete_tip=2131165437;
        public static final int model_delete_title=2131165438;
        public static final int model_no_person_cancel=2131165452;
        public static final int model_no_person_sure=2131165451;
        public static final int model_not_exeist=2131165466;
        public static final int model_point_error=2131165404;
        public static final int model_preview=2131165439;
        public static final int model_reset=2131165441;
        public static final int model_reset_camera=2131165432;
        public static final int model_reset_choose_model=2131165431;
        public static final int model_reset_come_in_tip=2131165446;
        public static final int model_reset_default_succ=2131165435;
        public static final int model_reset_many_person=2131165444;
        public static final int model_reset_no_in=2131165445;
        public static final int model_reset_no_person=2131165443;
        public static final int model_reset_succ=2131165434;
        public static final int model_reset_tip=2131165448;
        public static final int model_reseting=2131165442;
        public static final int model_tutorial_hide=2131165450;
        public static final int my_in_tip=2131165383;
        public static final int my_no_saved=2131165382;
        public static final int my_save_succ=2131165380;
        public static final int my_saved=2131165381;
        public static final int my_show_inplay=2131165378;
        public static final int my_show_saved=2131165379;
        public static final int my_show_window=2131165366;
        public static final int my_wardrobe=2131165367;
        public static final int network_error=2131165193;
        public static final int new_share=2131165417;
        public static final int next_not_tip=2131165433;
        public static final int no_babys=2131165376;
        public static final int no_clothes=2131165375;
        public static final int no_space_sdcard=2131165386;
        public static final int notice=2131165371;
        public static final int notification_bar_title=2131165304;
        public static final int notification_title=2131165305;
        public static final int notifications_label=2131165457;
        public static final int notifications_title=2131165458;
        public static final int open_fail=2131165494;
        public static final int operate_waiting_tip=2131165482;
        public static final int out_of_memory=2131165391;
        public static final int out_of_memory_error=2131165464;
        public static final int person_model=2131165472;
        public static final int photo_preview=2131165388;
        public static final int photograph=2131165384;
        public static final int picture_preview=2131165389;
        public static final int please_insert_sdcard=2131165385;
        public static final int please_login=2131165337;
        public static final int price=2131165233;
        public static final int private_my=2131165217;
        public static final int progress=2131165491;
        public static final int progress_size=2131165492;
        public static final int pull_to_refresh_pull_label=2131165187;
        public static final int pull_to_refresh_refreshing_label=2131165190;
        public static final int pull_to_refresh_release_label=2131165189;
        public static final int pull_to_refresh_tap_label=2131165191;
        public static final int pull_up_to_refresh_pull_label=2131165188;
        public static final int qq_blog_token_is_lose_effect=2131165468;
        public static final int qq_transfer_fail=2131165329;
        public static final int qq_transfer_ok=2131165328;
        public static final int register_succ=2131165291;
        public static final int registering=2131165286;
        public static final int request_user_info_failure=2131165469;
        public static final int saturation=2131165484;
        public static final int sd_no_space=2131165392;
        public static final int search_text_empty=2131165229;
        public static final int select_one_weibo=2131165427;
        public static final int send_password_email=2131165292;
        public static final int server_error=2131165390;
        public static final int share_cancel=2131165344;
        public static final int share_delete_info=2131165428;
        public static final int share_describe=2131165488;
        public static final int share_pictrue=2131165473;
        public static final int share_take_picture_no_sdcard=2131165429;
        public static final int share_to=2131165416;
        public static final int sharing=2131165289;
        public static final int shopping_baby_buy=2131165230;
        public static final int shopping_baby_detail=2131165231;
        public static final int shopping_baby_loading=2131165232;
        public static final int shopping_brand=2131165214;
        public static final int shopping_brand_back=2131165215;
        public static final int shopping_brand_basket=2131165221;
        public static final int shopping_brand_most_puton=2131165220;
        public static final int shopping_brand_pulldown_brand=2131165225;
        public static final int shopping_brand_pulldown_close=2131165227;
        public static final int shopping_brand_pulldown_position=2131165226;
        public static final int shopping_brand_pulldown_style=2131165224;
        public static final int shopping_brand_puton=2131165222;
        public static final int shopping_brand_refresh=2131165216;
        public static final int shopping_brand_search=2131165228;
        public static final int shopping_brand_store=2131165219;
        public static final int shopping_brand_type=2131165223;
        public static final int shopping_coat=2131165199;
        public static final int shopping_discount=2131165196;
        public static final int shopping_discount_date=2131165204;
        public static final int shopping_discount_join=2131165203;
        public static final int shopping_dress=2131165200;
        public static final int shopping_first_page=2131165194;
        public static final int shopping_pant=2131165202;
        public static final int shopping_pull_down=2131165218;
        public static final int shopping_recommed=2131165197;
        public static final int shopping_shirt=2131165198;
        public static final int shopping_shortdress=2131165201;
        public static final int shopping_topic=2131165195;
        public static final int show_adjust=2131165377;
        public static final int sina_attention_name=2131165422;
        public static final int sina_transfer_fail=2131165331;
        public static final int sina_transfer_ok=2131165330;
        public static final int something_tosay=2131165415;
        public static final int splash_cancel_download=2131165393;
        public static final int splash_upgrade_force_tip=2131165397;
        public static final int splash_upgrade_tip=2131165396;
        public static final int splash_upgrade_title=2131165395;
        public static final int tencent_attention_name=2131165421;
        public static final int transfer_off_ok=2131165336;
        public static final int tutorial_str=2131165405;
        public static final int umeng_example_home_btn_plus=2131165542;
        public static final int umeng_socialize_back=2131165498;
        public static final int umeng_socialize_cancel_btn_str=2131165545;
        public static final int umeng_socialize_comment=2131165496;
        public static final int umeng_socialize_comment_detail=2131165497;
        public static final int umeng_socialize_content_hint=2131165544;
        public static final int umeng_socialize_friends=2131165500;
        public static final int umeng_socialize_img_des=2131165547;
        public static final int umeng_socialize_login=2131165511;
        public static final int umeng_socialize_login_qq=2131165510;
        public static final int umeng_socialize_msg_hor=2131165506;
        public static final int umeng_socialize_msg_min=2131165505;
        public static final int umeng_socialize_msg_sec=2131165504;
        public static final int umeng_socialize_near_At=2131165499;
        public static final int umeng_socialize_network_break_alert=2131165495;
        public static final int umeng_socialize_send=2131165501;
        public static final int umeng_socialize_send_btn_str=2131165546;
        public static final int umeng_socialize_share=2131165548;
        public static final int umeng_socialize_share_content=2131165509;
        public static final int umeng_socialize_text_add_custom_platform=2131165541;
        public static final int umeng_socialize_text_authorize=2131165513;
        public static final int umeng_socialize_text_choose_account=2131165512;
        public static final int umeng_socialize_text_comment_hint=2131165517;
        public static final int umeng_socialize_text_douban_key=2131165538;
        public static final int umeng_socialize_text_friend_list=2131165518;
        public static final int umeng_socialize_text_loading_message=2131165532;
        public static final int umeng_socialize_text_login_fail=2131165516;
        public static final int umeng_socialize_text_qq_key=2131165535;
        public static final int umeng_socialize_text_qq_zone_key=2131165536;
        public static final int umeng_socialize_text_renren_key=2131165537;
        public static final int umeng_socialize_text_sina_key=2131165534;
        public static final int umeng_socialize_text_tencent_key=2131165533;
        public static final int umeng_socialize_text_tencent_no_connection=2131165520;
        public static final int umeng_socialize_text_tencent_no_install=2131165523;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=2131165521;
        public static final int umeng_socialize_text_tencent_version_no_match=2131165522;
        public static final int umeng_socialize_text_ucenter=2131165515;
        public static final int umeng_socialize_text_unauthorize=2131165514;
        public static final int umeng_socialize_text_visitor=2131165519;
        public static final int umeng_socialize_text_waitting=2131165524;
        public static final int umeng_socialize_text_waitting_message=2131165531;
        public static final int umeng_socialize_text_waitting_qq=2131165529;
        public static final int umeng_socialize_text_waitting_redirect=2131165530;
        public static final int umeng_socialize_text_waitting_share=2131165543;
        public static final int umeng_socialize_text_waitting_weixin=2131165525;
        public static final int umeng_socialize_text_waitting_weixin_circle=2131165526;
        public static final int umeng_socialize_text_waitting_yixin=2131165527;
        public static final int umeng_socialize_text_waitting_yixin_circle=2131165528;
        public static final int umeng_socialize_text_weixin_circle_key=2131165540;
        public static final int umeng_socialize_text_weixin_key=2131165539;
        public static final int umeng_socialize_tip_blacklist=2131165502;
        public static final int umeng_socialize_tip_loginfailed=2131165503;
        public static final int umeng_socialize_ucenter_login_title_guide=2131165507;
        public static final int umeng_socialize_ucenter_login_title_platform=2131165508;
        public static final int unbind_cancel=2131165345;
        public static final int unbinding=2131165290;
        public static final int upgrade_data_error=2131165302;
        public static final int upload=2131165369;
        public static final int upload_fail=2131165352;
        public static final int user_abuout_us=2131165262;
        public static final int user_account=2131165249;
        public static final int user_account2=2131165250;
        public static final int user_account_cant_null=2131165251;
        public static final int user_account_short=2131165253;
        public static final int user_agreed=2131165264;
        public static final int user_clear_cache=2131165283;
        public static final int user_current_name=2131165267;
        public static final int user_email=2131165259;
        public static final int user_email_cant_null=2131165260;
        public static final int user_feedback=2131165471;
        public static final int user_info_register_failure=2131165275;
        public static final int user_login=2131165248;
        public static final int user_login_relation=2131165269;
        public static final int user_loginby_third=2131165280;
        public static final int user_mail_or_name=2131165278;
        public static final int user_must_login=2131165234;
        public static final int user_must_login_collect=2131165236;
        public static final int user_must_login_try=2131165235;
        public static final int user_operate_guide=2131165277;
        public static final int user_pass=2131165255;
        public static final int user_pass_again=2131165258;
        public static final int user_pass_again_cant_null=2131165257;
        public static final int user_pass_cant_null=2131165256;
        public static final int user_pass_forgot=2131165268;
        public static final int user_pass_forgot_ask=2131165265;
        public static final int user_pass_forgot_back=2131165270;
        public static final int user_pass_forgot_commit=2131165271;
        public static final int user_pass_short=2131165254;
        public static final int user_pass_to_remember=2131165266;
        public static final int user_privacy_item=2131165261;
        public static final int user_privacy_need_read=2131165252;
        public static final int user_private_logout=2131165285;
        public static final int user_privte_center=2131165281;
        public static final int user_qq_weibo_login=2131165316;
        public static final int user_register=2131165246;
        public static final int user_register_account_existed=2131165274;
        public static final int user_register_account_hint=2131165243;
        public static final int user_register_cloakroom=2131165247;
        public static final int user_register_email_hint=2131165242;
        public static final int user_register_email_incorrect=2131165273;
        public static final int user_register_pass_unsame=2131165272;
        public static final int user_register_pwd_hint=2131165244;
        public static final int user_register_rpwd_hint=2131165245;
        public static final int user_sina_weibo=2131165307;
        public static final int user_sina_weibo_login=2131165315;
        public static final int user_syn_setting=2131165282;
        public static final int user_syn_setting_instruction=2131165306;
        public static final int user_tencent_qq=2131165309;
        public static final int user_tencent_weibo=2131165308;
        public static final int user_version_update=2131165284;
        public static final int user_view_message=2131165263;
        public static final int user_weibo_attention=2131165313;
        public static final int user_weixin=2131165310;
        public static final int user_weixin_circle=2131165312;
        public static final int user_weixin_not_installed=2131165311;
        public static final int wardrobe=2131165474;
        public static final int warm_tip_content=2131165212;
        public static final int weibo_no_bound=2131165419;
        public static final int weixin_title=2131165314;
        public static final int weixin_transfer_fail=2131165333;
        public static final int weixin_transfer_ok=2131165332;
        public static final int zx_transfer_dialog_loading=2131165325;
        public static final int zx_transfer_off=2131165324;
        public static final int zx_transfer_send=2131165326;
        public static final int zx_transfer_sending=2131165327;
        public static final int zx_transfer_to_qq=2131165317;
        public static final int zx_transfer_to_sina=2131165318;
    }
    public static final class style {
        public static final int Alert=2131230720;
        public static final int AlertActivity=2131230721;
        public static final int AlertFullScreen=2131230722;
        public static final int AliDialog=2131230769;
        public static final int AppTheme=2131230735;
        public static final int ContentOverlay=2131230765;
        public static final int Dialog_Fullscreen=2131230766;
        public static final int Pulldown=2131230737;
        public static final int Theme_GarraTia=2131230730;
        public static final int Theme_GarraTia_Light=2131230733;
        public static final int Theme_GarraTia_Light_NoTitleBar=2131230734;
        public static final int Theme_GarraTia_NoTitleBar=2131230731;
        public static final int Theme_GarraTia_NoTitleBar_Translucent=2131230732;
        public static final int Theme_UMDefault=2131230780;
        public static final int Theme_UMDialog=2131230779;
        public static final int Translucent=2131230736;
        public static final int babyWheelContent=2131230768;
        public static final int background=2131230764;
        public static final int button=2131230750;
        public static final int button_back=2131230752;
        public static final int button_bottom=2131230754;
        public static final int button_head=2131230753;
        public static final int button_normal=2131230756;
        public static final int button_shareback=2131230755;
        public static final int checkbox=2131230757;
        public static final int cloarWheelContent=2131230767;
        public static final int dialog=2131230738;
        public static final int dialogBottomStyle=2131230741;
        public static final int dialogFullscreen=2131230739;
        public static final int dialogMessageTextAppearance=2131230743;
        public static final int dialogTitleStyle=2131230740;
        public static final int dialogTitleTextAppearance=2131230742;
        public static final int edittext=2131230762;
        public static final int edittext_single=2131230763;
        public static final int fill_parent=2131230744;
        public static final int first_item_textview=2131230759;
        public static final int height_fill_parent=2131230746;
        public static final int model_camera_button=2131230751;
        public static final int shopping_tab_style=2131230748;
        public static final int show_tab_style=2131230749;
        public static final int garraTiaDialogBottomStyle=2131230728;
        public static final int garraTiaDialogButtonTextAppearance=2131230725;
        public static final int garraTiaDialogLoadingStyle=2131230726;
        public static final int garraTiaDialogMessageTextAppearance=2131230724;
        public static final int garraTiaDialogTitleStyle=2131230727;
        public static final int garraTiaDialogTitleTextAppearance=2131230723;
        public static final int tabbutton=2131230770;
        public static final int textview=2131230758;
        public static final int textview_color=2131230760;
        public static final int textview_single=2131230761;
        public static final int umeng_socialize_action_bar_item_im=2131230772;
        public static final int umeng_socialize_action_bar_item_tv=2131230773;
        public static final int umeng_socialize_action_bar_itemlayout=2131230771;
        public static final int umeng_socialize_dialog_anim_fade=2131230777;
        public static final int umeng_socialize_dialog_animations=2131230776;
        public static final int umeng_socialize_divider=2131230781;
        public static final int umeng_socialize_edit_padding=2131230783;
        public static final int umeng_socialize_list_item=2131230782;
        public static final int umeng_socialize_popup_dialog=2131230775;
        public static final int umeng_socialize_popup_dialog_anim=2131230774;
        public static final int umeng_socialize_shareboard_animation=2131230778;
        public static final int wheelContent=2131230729;
        public static final int width_fill_parent=2131230747;
        public static final int wrap_content=2131230745;
    }
    public static final class styleable {
        /** Attrs for AnimationLayout.
         */
        public static final int[] AnimationLayout={
    			2130772032, 2130772033
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #AnimationLayout_inAnimation com.briletix.MyDressingRoom:inAnimation}</code></td><td></td></tr>
          <tr><td><code>{@link #AnimationLayout_outAnimation com.briletix.MyDressingRoom:outAnimation}</code></td><td></td></tr>
          </table>
          @see #AnimationLayout_inAnimation
          @see #AnimationLayout_outAnimation
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#inAnimation}
          attribute's value can be found in the {@link #AnimationLayout} array.


          @attr name com.briletix.MyDressingRoom:inAnimation
        */
        public static final int AnimationLayout_inAnimation=0;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#outAnimation}
          attribute's value can be found in the {@link #AnimationLayout} array.


          @attr name com.briletix.MyDressingRoom:outAnimation
        */
        public static final int AnimationLayout_outAnimation=1;
        /** Attrs for AsyncImageView.
         */
        public static final int[] AsyncImageView={
    			2130771968, 2130771969, 2130771970, 2130771971,
    			2130771972, 2130771973, 2130771974, 2130771975,
    			2130771976, 2130771977, 2130771978
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #AsyncImageView_customExtension com.briletix.MyDressingRoom:customExtension}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_defaultSrc com.briletix.MyDressingRoom:defaultSrc}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isCacheMem com.briletix.MyDressingRoom:isCacheMem}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isDefaultExecutor com.briletix.MyDressingRoom:isDefaultExecutor}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isInSampleSize com.briletix.MyDressingRoom:isInSampleSize}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isLoadFromNetwork com.briletix.MyDressingRoom:isLoadFromNetwork}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isOriginal com.briletix.MyDressingRoom:isOriginal}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isSaveSD com.briletix.MyDressingRoom:isSaveSD}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_isUseCustomExtension com.briletix.MyDressingRoom:isUseCustomExtension}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_nameMode com.briletix.MyDressingRoom:nameMode}</code></td><td></td></tr>
          <tr><td><code>{@link #AsyncImageView_url com.briletix.MyDressingRoom:url}</code></td><td></td></tr>
          </table>
          @see #AsyncImageView_customExtension
          @see #AsyncImageView_defaultSrc
          @see #AsyncImageView_isCacheMem
          @see #AsyncImageView_isDefaultExecutor
          @see #AsyncImageView_isInSampleSize
          @see #AsyncImageView_isLoadFromNetwork
          @see #AsyncImageView_isOriginal
          @see #AsyncImageView_isSaveSD
          @see #AsyncImageView_isUseCustomExtension
          @see #AsyncImageView_nameMode
          @see #AsyncImageView_url
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#customExtension}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:customExtension */
        public static final int AsyncImageView_customExtension=6;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#defaultSrc}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:defaultSrc
        */
        public static final int AsyncImageView_defaultSrc=0;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isCacheMem}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isCacheMem */
        public static final int AsyncImageView_isCacheMem=2;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isDefaultExecutor}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isDefaultExecutor */
        public static final int AsyncImageView_isDefaultExecutor=9;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isInSampleSize}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isInSampleSize */
        public static final int AsyncImageView_isInSampleSize=8;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isLoadFromNetwork}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isLoadFromNetwork
        */
        public static final int AsyncImageView_isLoadFromNetwork=4;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isOriginal}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isOriginal */
        public static final int AsyncImageView_isOriginal=7;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isSaveSD}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isSaveSD */
        public static final int AsyncImageView_isSaveSD=3;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isUseCustomExtension}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:isUseCustomExtension */
        public static final int AsyncImageView_isUseCustomExtension=5;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#nameMode}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:nameMode */
        public static final int AsyncImageView_nameMode=10;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#url}
          attribute's value can be found in the {@link #AsyncImageView} array.


          @attr name com.briletix.MyDressingRoom:url
        */
        public static final int AsyncImageView_url=1;
        /** Attributes that can be used with a ExpandLayout.
         */
        public static final int[] ExpandLayout={
    			2130772020, 2130772021, 2130772022, 2130772023,
    			2130772024, 2130772025, 2130772026, 2130772027,
    			2130772028, 2130772029, 2130772030, 2130772031
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #ExpandLayout_compactText com.briletix.MyDressingRoom:compactText}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_expanded com.briletix.MyDressingRoom:expanded}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_expandedText com.briletix.MyDressingRoom:expandedText}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_moreBar com.briletix.MyDressingRoom:moreBar}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_moreBarDefaultViewHeight com.briletix.MyDressingRoom:moreBarDefaultViewHeight}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_moreBarFadeColor com.briletix.MyDressingRoom:moreBarFadeColor}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_moreBarOnRight com.briletix.MyDressingRoom:moreBarOnRight}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_showAndHideChildren com.briletix.MyDressingRoom:showAndHideChildren}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_text com.briletix.MyDressingRoom:text}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_textColor com.briletix.MyDressingRoom:textColor}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_textSize com.briletix.MyDressingRoom:textSize}</code></td><td></td></tr>
          <tr><td><code>{@link #ExpandLayout_titleRowPadding com.briletix.MyDressingRoom:titleRowPadding}</code></td><td></td></tr>
          </table>
          @see #ExpandLayout_compactText
          @see #ExpandLayout_expanded
          @see #ExpandLayout_expandedText
          @see #ExpandLayout_moreBar
          @see #ExpandLayout_moreBarDefaultViewHeight
          @see #ExpandLayout_moreBarFadeColor
          @see #ExpandLayout_moreBarOnRight
          @see #ExpandLayout_showAndHideChildren
          @see #ExpandLayout_text
          @see #ExpandLayout_textColor
          @see #ExpandLayout_textSize
          @see #ExpandLayout_titleRowPadding
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#compactText}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:compactText
        */
        public static final int ExpandLayout_compactText=9;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#expanded}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:expanded
        */
        public static final int ExpandLayout_expanded=4;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#expandedText}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:expandedText
        */
        public static final int ExpandLayout_expandedText=10;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#moreBar}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:moreBar
        */
        public static final int ExpandLayout_moreBar=5;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#moreBarDefaultViewHeight}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:moreBarDefaultViewHeight
        */
        public static final int ExpandLayout_moreBarDefaultViewHeight=6;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#moreBarFadeColor}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:moreBarFadeColor
        */
        public static final int ExpandLayout_moreBarFadeColor=7;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#moreBarOnRight}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:moreBarOnRight
        */
        public static final int ExpandLayout_moreBarOnRight=8;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#showAndHideChildren}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:showAndHideChildren
        */
        public static final int ExpandLayout_showAndHideChildren=11;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#text}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:text
        */
        public static final int ExpandLayout_text=0;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#textColor}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:textColor
        */
        public static final int ExpandLayout_textColor=2;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#textSize}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:textSize
        */
        public static final int ExpandLayout_textSize=1;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#titleRowPadding}
          attribute's value can be found in the {@link #ExpandLayout} array.




          @attr name com.briletix.MyDressingRoom:titleRowPadding
        */
        public static final int ExpandLayout_titleRowPadding=3;
        /** Attrs for PageView.
         */
        public static final int[] PageView={
    			2130772034, 2130772035
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PageView_lineDrawable com.briletix.MyDressingRoom:lineDrawable}</code></td><td></td></tr>
          <tr><td><code>{@link #PageView_textBackground com.briletix.MyDressingRoom:textBackground}</code></td><td></td></tr>
          </table>
          @see #PageView_lineDrawable
          @see #PageView_textBackground
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#lineDrawable}
          attribute's value can be found in the {@link #PageView} array.


          @attr name com.briletix.MyDressingRoom:lineDrawable
        */
        public static final int PageView_lineDrawable=0;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#textBackground}
          attribute's value can be found in the {@link #PageView} array.


          @attr name com.briletix.MyDressingRoom:textBackground
        */
        public static final int PageView_textBackground=1;
        /** Attributes that can be used with a PullToRefresh.
         */
        public static final int[] PullToRefresh={
    			2130771979, 2130771980, 2130771981, 2130771982,
    			2130771983, 2130771984, 2130771985, 2130771986,
    			2130771987, 2130771988, 2130771989, 2130771990,
    			2130771991, 2130771992, 2130771993, 2130771994,
    			2130771995
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #PullToRefresh_adapterViewBackground com.briletix.MyDressingRoom:adapterViewBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_footerBackground com.briletix.MyDressingRoom:footerBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_footerPullText com.briletix.MyDressingRoom:footerPullText}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_footerRefreshingText com.briletix.MyDressingRoom:footerRefreshingText}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_footerReleaseText com.briletix.MyDressingRoom:footerReleaseText}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_footerTextColor com.briletix.MyDressingRoom:footerTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerBackground com.briletix.MyDressingRoom:headerBackground}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerPullText com.briletix.MyDressingRoom:headerPullText}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerRefreshingText com.briletix.MyDressingRoom:headerRefreshingText}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerReleaseText com.briletix.MyDressingRoom:headerReleaseText}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_headerTextColor com.briletix.MyDressingRoom:headerTextColor}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_mode com.briletix.MyDressingRoom:mode}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_needToTop com.briletix.MyDressingRoom:needToTop}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_pullDownRes com.briletix.MyDressingRoom:pullDownRes}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_pullTextSize com.briletix.MyDressingRoom:pullTextSize}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_pullUpRes com.briletix.MyDressingRoom:pullUpRes}</code></td><td></td></tr>
          <tr><td><code>{@link #PullToRefresh_toTopSrc com.briletix.MyDressingRoom:toTopSrc}</code></td><td></td></tr>
          </table>
          @see #PullToRefresh_adapterViewBackground
          @see #PullToRefresh_footerBackground
          @see #PullToRefresh_footerPullText
          @see #PullToRefresh_footerRefreshingText
          @see #PullToRefresh_footerReleaseText
          @see #PullToRefresh_footerTextColor
          @see #PullToRefresh_headerBackground
          @see #PullToRefresh_headerPullText
          @see #PullToRefresh_headerRefreshingText
          @see #PullToRefresh_headerReleaseText
          @see #PullToRefresh_headerTextColor
          @see #PullToRefresh_mode
          @see #PullToRefresh_needToTop
          @see #PullToRefresh_pullDownRes
          @see #PullToRefresh_pullTextSize
          @see #PullToRefresh_pullUpRes
          @see #PullToRefresh_toTopSrc
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#adapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:adapterViewBackground
        */
        public static final int PullToRefresh_adapterViewBackground=0;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#footerBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:footerBackground
        */
        public static final int PullToRefresh_footerBackground=2;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#footerPullText}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:footerPullText
        */
        public static final int PullToRefresh_footerPullText=9;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#footerRefreshingText}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:footerRefreshingText
        */
        public static final int PullToRefresh_footerRefreshingText=13;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#footerReleaseText}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:footerReleaseText
        */
        public static final int PullToRefresh_footerReleaseText=11;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#footerTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:footerTextColor
        */
        public static final int PullToRefresh_footerTextColor=4;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#headerBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:headerBackground
        */
        public static final int PullToRefresh_headerBackground=1;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#headerPullText}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:headerPullText
        */
        public static final int PullToRefresh_headerPullText=8;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#headerRefreshingText}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:headerRefreshingText
        */
        public static final int PullToRefresh_headerRefreshingText=12;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#headerReleaseText}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:headerReleaseText
        */
        public static final int PullToRefresh_headerReleaseText=10;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#headerTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:headerTextColor
        */
        public static final int PullToRefresh_headerTextColor=3;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#mode}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:mode
        */
        public static final int PullToRefresh_mode=16;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#needToTop}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:needToTop
        */
        public static final int PullToRefresh_needToTop=15;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#pullDownRes}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:pullDownRes
        */
        public static final int PullToRefresh_pullDownRes=7;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#pullTextSize}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:pullTextSize
        */
        public static final int PullToRefresh_pullTextSize=5;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#pullUpRes}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:pullUpRes
        */
        public static final int PullToRefresh_pullUpRes=6;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#toTopSrc}
          attribute's value can be found in the {@link #PullToRefresh} array.




          @attr name com.briletix.MyDressingRoom:toTopSrc
        */
        public static final int PullToRefresh_toTopSrc=14;
        /** Attributes that can be used with a RestrictionRepeatClickButton.
         */
        public static final int[] RestrictionRepeatClickButton={
    			2130772001
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #RestrictionRepeatClickButton_restrictionTime com.briletix.MyDressingRoom:restrictionTime}</code></td><td></td></tr>
          </table>
          @see #RestrictionRepeatClickButton_restrictionTime
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#restrictionTime}
          attribute's value can be found in the {@link #RestrictionRepeatClickButton} array.




          @attr name com.briletix.MyDressingRoom:restrictionTime
        */
        public static final int RestrictionRepeatClickButton_restrictionTime=0;
        /** Attributes that can be used with a WheelView.
         */
        public static final int[] WheelView={
    			2130771996, 2130771997, 2130771998, 2130771999,
    			2130772000
    			};
        /**
          <p>Includes the following attributes:</p>
          <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #WheelView_intervalTime com.briletix.MyDressingRoom:intervalTime}</code></td><td></td></tr>
          <tr><td><code>{@link #WheelView_isAutoWheel com.briletix.MyDressingRoom:isAutoWheel}</code></td><td></td></tr>
          <tr><td><code>{@link #WheelView_isNeedPoint com.briletix.MyDressingRoom:isNeedPoint}</code></td><td></td></tr>
          <tr><td><code>{@link #WheelView_pointImage com.briletix.MyDressingRoom:pointImage}</code></td><td></td></tr>
          <tr><td><code>{@link #WheelView_pointedImage com.briletix.MyDressingRoom:pointedImage}</code></td><td></td></tr>
          </table>
          @see #WheelView_intervalTime
          @see #WheelView_isAutoWheel
          @see #WheelView_isNeedPoint
          @see #WheelView_pointImage
          @see #WheelView_pointedImage
         */
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#intervalTime}
          attribute's value can be found in the {@link #WheelView} array.




          @attr name com.briletix.MyDressingRoom:intervalTime
        */
        public static final int WheelView_intervalTime=0;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isAutoWheel}
          attribute's value can be found in the {@link #WheelView} array.




          @attr name com.briletix.MyDressingRoom:isAutoWheel
        */
        public static final int WheelView_isAutoWheel=4;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#isNeedPoint}
          attribute's value can be found in the {@link #WheelView} array.




          @attr name com.briletix.MyDressingRoom:isNeedPoint
        */
        public static final int WheelView_isNeedPoint=1;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#pointImage}
          attribute's value can be found in the {@link #WheelView} array.




          @attr name com.briletix.MyDressingRoom:pointImage
        */
        public static final int WheelView_pointImage=2;
          /**
          <p>This symbol is the offset where the {@link com.briletix.MyDressingRoom.R.attr#pointedImage}
          attribute's value can be found in the {@link #WheelView} array.




          @attr name com.briletix.MyDressingRoom:pointedImage
        */
        public static final int WheelView_pointedImage=3;
    };
}
