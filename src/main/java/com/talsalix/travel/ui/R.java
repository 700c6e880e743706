package com.talsalix.travel.ui;

public final class R {
    public static final class anim {
        /** <p>取值为 @anim/dialog_loading  
         */
        public static final int dialog_loading=0x7f040000;
        /** <p>取值为 @anim/index_push_down_in  
         */
        public static final int index_push_down_in=0x7f040001;
        /** <p>取值为 @anim/index_push_down_out  
         */
        public static final int index_push_down_out=0x7f040002;
        /** <p>取值为 @anim/index_push_up_in  
         */
        public static final int index_push_up_in=0x7f040003;
        /** <p>取值为 @anim/index_push_up_out  
         */
        public static final int index_push_up_out=0x7f040004;
        /** <p>取值为 @anim/loading  
         */
        public static final int loading=0x7f040005;
        /** <p>取值为 @anim/push_up_in  
         */
        public static final int push_up_in=0x7f040006;
        /** <p>取值为 @anim/push_up_out  
         */
        public static final int push_up_out=0x7f040007;
        /** <p>取值为 @anim/shake_umeng_socialize_cycle_5  
         */
        public static final int shake_umeng_socialize_cycle_5=0x7f040008;
        /** <p>取值为 @anim/shake_umeng_socialize_dlg_alpha  
         */
        public static final int shake_umeng_socialize_dlg_alpha=0x7f040009;
        /** <p>取值为 @anim/shake_umeng_socialize_dlg_scale  
         */
        public static final int shake_umeng_socialize_dlg_scale=0x7f04000a;
        /** <p>取值为 @anim/shake_umeng_socialize_edit_anim  
         */
        public static final int shake_umeng_socialize_edit_anim=0x7f04000b;
        /** <p>取值为 @anim/shake_umeng_socialize_imageview_rotate  
         */
        public static final int shake_umeng_socialize_imageview_rotate=0x7f04000c;
        /** <p>取值为 @anim/shake_umeng_socialize_scrshot_dlg  
         */
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f04000d;
        /** <p>取值为 @anim/umeng_socialize_fade_in  
         */
        public static final int umeng_socialize_fade_in=0x7f04000e;
        /** <p>取值为 @anim/umeng_socialize_fade_out  
         */
        public static final int umeng_socialize_fade_out=0x7f04000f;
        /** <p>取值为 @anim/umeng_socialize_shareboard_animation_in  
         */
        public static final int umeng_socialize_shareboard_animation_in=0x7f040010;
        /** <p>取值为 @anim/umeng_socialize_shareboard_animation_out  
         */
        public static final int umeng_socialize_shareboard_animation_out=0x7f040011;
        /** <p>取值为 @anim/umeng_socialize_slide_in_from_bottom  
         */
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040012;
        /** <p>取值为 @anim/umeng_socialize_slide_out_from_bottom  
         */
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040013;
        public static final int in_from_right=0x7f040014;
        public static final int out_to_left=0x7f040015;
    }
    public static final class array {
        /** <p>取值为 @array/weekday_name  
         */
        public static final int weekday_name=0x7f0a0000;
    }
    public static final class attr {
        public static final int Items=0x7f01001d;
        public static final int Names=0x7f010022;
        public static final int SelectedItem=0x7f01001e;
        public static final int UseReflection=0x7f01001c;
        public static final int actionDistance=0x7f01001b;
        public static final int animAlphaStart=0x7f01004b;
        public static final int animDuration=0x7f01004a;
        public static final int autoTextColor=0x7f010032;
        public static final int autoTextSize=0x7f010033;
        public static final int barColor=0x7f010036;
        public static final int barColor1=0x7f010037;
        public static final int barColor2=0x7f010038;
        public static final int barColor3=0x7f010039;
        public static final int barWidth=0x7f010035;
        public static final int border_color=0x7f010047;
        public static final int border_overlay=0x7f010048;
        public static final int border_width=0x7f010046;
        public static final int collapseDrawable=0x7f01004d;
        public static final int com_facebook_auxiliary_view_position=0x7f01000a;
        public static final int com_facebook_confirm_logout=0x7f010000;
        public static final int com_facebook_foreground_color=0x7f010006;
        public static final int com_facebook_horizontal_alignment=0x7f01000b;
        public static final int com_facebook_is_cropped=0x7f010005;
        public static final int com_facebook_login_text=0x7f010001;
        public static final int com_facebook_logout_text=0x7f010002;
        public static final int com_facebook_object_id=0x7f010007;
        public static final int com_facebook_object_type=0x7f010008;
        public static final int com_facebook_preset_size=0x7f010004;
        public static final int com_facebook_style=0x7f010009;
        public static final int com_facebook_tooltip_mode=0x7f010003;
        public static final int contourColor=0x7f010041;
        public static final int contourSize=0x7f010042;
        public static final int coverflowGravity=0x7f010027;
        public static final int coverflowLayoutMode=0x7f010028;
        public static final int drag_edge=0x7f010051;
        public static final int expandDrawable=0x7f01004c;
        public static final int fillColor=0x7f010043;
        public static final int horizontalSwipeOffset=0x7f010052;
        public static final int mask=0x7f010050;
        public static final int maxCollapsedLines=0x7f010049;
        public static final int maxQuantity=0x7f010021;
        public static final int maxRotation=0x7f010019;
        public static final int maxTheta=0x7f01001f;
        public static final int maxValue=0x7f010034;
        public static final int minQuantity=0x7f010020;
        public static final int radiuss=0x7f01004f;
        public static final int ratio=0x7f01004e;
        public static final int reflectionGap=0x7f010025;
        public static final int reflectionHeight=0x7f010024;
        public static final int rimColor=0x7f01003f;
        public static final int rimWidth=0x7f010040;
        public static final int scaleDownGravity=0x7f01001a;
        public static final int seekMode=0x7f010044;
        public static final int showTextInSpinningMode=0x7f01003e;
        public static final int showUnit=0x7f01002d;
        public static final int show_mode=0x7f010054;
        public static final int spinBarLength=0x7f01003d;
        public static final int spinColor=0x7f01003b;
        public static final int spinSpeed=0x7f01003c;
        public static final int startAngle=0x7f01003a;
        public static final int text=0x7f010029;
        public static final int textColor=0x7f01002b;
        public static final int textMode=0x7f010045;
        public static final int textScale=0x7f010030;
        public static final int textSize=0x7f01002e;
        public static final int topImageClickEnable=0x7f010026;
        public static final int umanoAnchorPoint=0x7f010014;
        public static final int umanoClipPanel=0x7f010013;
        public static final int umanoDragView=0x7f010011;
        public static final int umanoFadeColor=0x7f01000f;
        public static final int umanoFlingVelocity=0x7f010010;
        public static final int umanoInitialState=0x7f010015;
        public static final int umanoOverlay=0x7f010012;
        public static final int umanoPanelHeight=0x7f01000c;
        public static final int umanoParalaxOffset=0x7f01000e;
        public static final int umanoShadowHeight=0x7f01000d;
        public static final int unit=0x7f01002a;
        public static final int unitColor=0x7f01002c;
        public static final int unitScale=0x7f010031;
        public static final int unitSize=0x7f01002f;
        public static final int unselectedAlpha=0x7f010016;
        public static final int unselectedSaturation=0x7f010017;
        public static final int unselectedScale=0x7f010018;
        public static final int verticalSwipeOffset=0x7f010053;
        public static final int visibleImage=0x7f010023;
        /* attrs of com.daimajia.swipe.SwipeLayout 1.2.0 (res/values/attrs_views.xml) */
        public static final int leftEdgeSwipeOffset=0x7f010055;
        public static final int rightEdgeSwipeOffset=0x7f010056;
        public static final int topEdgeSwipeOffset=0x7f010057;
        public static final int bottomEdgeSwipeOffset=0x7f010058;
        public static final int clickToClose=0x7f010059;
    }
    public static final class color {
        public static final int black_doc=0x7f070024;
        public static final int black_mpink=0x7f070036;
        public static final int black_n_pink=0x7f070037;
        public static final int black_pink=0x7f070038;
        public static final int black_white=0x7f070039;
        public static final int border_color=0x7f070035;
        public static final int color_bg_fffe5898=0x7f07002a;
        public static final int color_bg_title_ffcccccc=0x7f07002c;
        public static final int color_bg_title_ffeeeeee=0x7f07002b;
        public static final int color_word_ff333333=0x7f070028;
        public static final int color_word_ff999999=0x7f070027;
        public static final int color_word_ffff3b87=0x7f070029;
        public static final int com_facebook_blue=0x7f070000;
        public static final int com_facebook_button_background_color=0x7f070005;
        public static final int com_facebook_button_background_color_disabled=0x7f070006;
        public static final int com_facebook_button_background_color_pressed=0x7f070007;
        public static final int com_facebook_button_like_background_color_selected=0x7f070008;
        public static final int com_facebook_button_login_silver_background_color=0x7f070009;
        public static final int com_facebook_button_login_silver_background_color_pressed=0x7f07000a;
        public static final int com_facebook_button_send_background_color=0x7f07000b;
        public static final int com_facebook_button_send_background_color_pressed=0x7f07000c;
        public static final int com_facebook_likeboxcountview_border_color=0x7f070002;
        public static final int com_facebook_likeboxcountview_text_color=0x7f070003;
        public static final int com_facebook_likeview_text_color=0x7f070001;
        public static final int com_facebook_share_button_text_color=0x7f070004;
        public static final int customize_color=0x7f070022;
        public static final int five_color=0x7f070020;
        public static final int gray_colors=0x7f07002e;
        public static final int gray_pink=0x7f07003a;
        public static final int green_doc=0x7f070025;
        public static final int home_jin_color=0x7f07002f;
        public static final int home_jin_press=0x7f070032;
        public static final int home_yuan_color=0x7f070031;
        public static final int home_yuan_press=0x7f070034;
        public static final int home_zhong_color=0x7f070030;
        public static final int home_zhong_press=0x7f070033;
        public static final int line_color=0x7f07002d;
        public static final int minus_color=0x7f070021;
        public static final int neight_color=0x7f07001e;
        public static final int pg_color=0x7f07001a;
        public static final int pink_black=0x7f07003b;
        public static final int pink_color=0x7f07001b;
        public static final int pink_press=0x7f07001c;
        public static final int pink_white=0x7f07003c;
        public static final int six_color=0x7f07001d;
        public static final int text_three_neight=0x7f07003d;
        public static final int three_color=0x7f07001f;
        public static final int trans_doc=0x7f070023;
        public static final int transparent_background=0x7f070026;
        public static final int umeng_socialize_color_group=0x7f07000e;
        public static final int umeng_socialize_comments_bg=0x7f07000d;
        public static final int umeng_socialize_divider=0x7f070011;
        public static final int umeng_socialize_edit_bg=0x7f070018;
        public static final int umeng_socialize_grid_divider_line=0x7f070019;
        public static final int umeng_socialize_list_item_bgcolor=0x7f070010;
        public static final int umeng_socialize_list_item_textcolor=0x7f07000f;
        public static final int umeng_socialize_text_friends_list=0x7f070014;
        public static final int umeng_socialize_text_share_content=0x7f070015;
        public static final int umeng_socialize_text_time=0x7f070012;
        public static final int umeng_socialize_text_title=0x7f070013;
        public static final int umeng_socialize_text_ucenter=0x7f070017;
        public static final int umeng_socialize_ucenter_bg=0x7f070016;
        public static final int white_pink=0x7f07003e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080016;
        public static final int activity_vertical_margin=0x7f080017;
        public static final int alphabet_size=0x7f080013;
        public static final int big_img_h=0x7f080035;
        public static final int com_facebook_likeboxcountview_border_radius=0x7f080005;
        public static final int com_facebook_likeboxcountview_border_width=0x7f080006;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f080004;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f080003;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f080008;
        public static final int com_facebook_likeboxcountview_text_size=0x7f080007;
        public static final int com_facebook_likeview_edge_padding=0x7f080001;
        public static final int com_facebook_likeview_internal_padding=0x7f080002;
        public static final int com_facebook_likeview_text_size=0x7f080000;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f08000b;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f08000a;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f080009;
        public static final int com_facebook_share_button_compound_drawable_padding=0x7f08000c;
        public static final int com_facebook_share_button_padding_bottom=0x7f08000d;
        public static final int com_facebook_share_button_padding_left=0x7f08000e;
        public static final int com_facebook_share_button_padding_right=0x7f08000f;
        public static final int com_facebook_share_button_padding_top=0x7f080010;
        public static final int com_facebook_share_button_text_size=0x7f080011;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f080012;
        public static final int comment_star_h=0x7f080037;
        public static final int comment_star_w=0x7f080038;
        public static final int default_roundedcornerimageview_radius=0x7f080022;
        public static final int eight=0x7f080021;
        public static final int eight_padding=0x7f08002f;
        public static final int eight_ting=0x7f08001b;
        public static final int even_ting=0x7f08001f;
        public static final int five_padding=0x7f08002b;
        public static final int five_ting=0x7f080018;
        public static final int folder_cover_size=0x7f080026;
        public static final int four_ting=0x7f080019;
        public static final int fourting_padding=0x7f080030;
        public static final int image_size=0x7f080024;
        public static final int item_divider=0x7f080027;
        public static final int line_five=0x7f080029;
        public static final int line_hight=0x7f080028;
        public static final int line_three=0x7f08002a;
        public static final int six_padding=0x7f08002d;
        public static final int six_ting=0x7f08001c;
        public static final int sm_img=0x7f080034;
        public static final int space_size=0x7f080025;
        public static final int ten_padding=0x7f08002c;
        public static final int ten_ting=0x7f080020;
        public static final int three_padding=0x7f08002e;
        public static final int three_ting=0x7f08001a;
        public static final int threeting_padding=0x7f080031;
        public static final int twan_ting=0x7f08001e;
        public static final int two_ting=0x7f08001d;
        public static final int umeng_socialize_pad_window_height=0x7f080014;
        public static final int umeng_socialize_pad_window_width=0x7f080015;
        public static final int use_do_padding=0x7f080033;
        public static final int use_padding=0x7f080032;
        public static final int user_bt_padding=0x7f080039;
        public static final int user_comment=0x7f080036;
        public static final int user_hight=0x7f080023;
    }
    public static final class drawable {
        public static final int a_icon=0x7f020000;
        public static final int above_shadow=0x7f020001;
        public static final int accommodation=0x7f020002;
        public static final int add_bg=0x7f020003;
        public static final int add_disable=0x7f020004;
        public static final int add_normal=0x7f020005;
        public static final int add_press=0x7f020006;
        public static final int add_refresh_bg=0x7f020007;
        public static final int add_refresh_normal=0x7f020008;
        public static final int add_refresh_press=0x7f020009;
        public static final int address_info_bg=0x7f02000a;
        public static final int ali_pay=0x7f02000b;
        public static final int all=0x7f02000c;
        public static final int allpay_bg=0x7f02000d;
        public static final int allpay_normal=0x7f02000e;
        public static final int allpay_press=0x7f02000f;
        public static final int asy=0x7f020010;
        public static final int back=0x7f020011;
        public static final int below_shadow=0x7f020012;
        public static final int bt_bg=0x7f020013;
        public static final int bt_normal=0x7f020014;
        public static final int bt_press=0x7f020015;
        public static final int bt_red_press=0x7f020016;
        public static final int bt_w_normal=0x7f020017;
        public static final int btn_innew=0x7f020018;
        public static final int btn_selected=0x7f020019;
        public static final int btn_unselected=0x7f02001a;
        public static final int buy_item_bg=0x7f02001b;
        public static final int buy_item_normal=0x7f02001c;
        public static final int buy_item_press=0x7f02001d;
        public static final int c_ck=0x7f02001e;
        public static final int c_conre_bg=0x7f02001f;
        public static final int captcha_bg=0x7f020020;
        public static final int captcha_disable=0x7f020021;
        public static final int captcha_normal=0x7f020022;
        public static final int captha_icon=0x7f020023;
        public static final int check_bg=0x7f020024;
        public static final int check_check=0x7f020025;
        public static final int check_unchecked=0x7f020026;
        public static final int circle_bg=0x7f020027;
        public static final int circle_gray=0x7f020028;
        public static final int circle_jin_bg=0x7f020029;
        public static final int circle_tran_htran=0x7f02002a;
        public static final int circle_white_bg=0x7f02002b;
        public static final int circle_yuan_bg=0x7f02002c;
        public static final int circle_zhong_bg=0x7f02002d;
        public static final int ck_chocie=0x7f02002e;
        public static final int ck_img=0x7f02002f;
        public static final int clean_bg=0x7f020030;
        public static final int collect=0x7f020031;
        public static final int com_facebook_button_background=0x7f020032;
        public static final int com_facebook_button_icon=0x7f020033;
        public static final int com_facebook_button_like_background=0x7f020034;
        public static final int com_facebook_button_like_icon_selected=0x7f020035;
        public static final int com_facebook_button_login_silver_background=0x7f020036;
        public static final int com_facebook_button_send_background=0x7f020037;
        public static final int com_facebook_button_send_icon=0x7f020038;
        public static final int com_facebook_close=0x7f020039;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f02003a;
        public static final int com_facebook_profile_picture_blank_square=0x7f02003b;
        public static final int com_facebook_tooltip_black_background=0x7f02003c;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f02003d;
        public static final int com_facebook_tooltip_black_topnub=0x7f02003e;
        public static final int com_facebook_tooltip_black_xout=0x7f02003f;
        public static final int com_facebook_tooltip_blue_background=0x7f020040;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020041;
        public static final int com_facebook_tooltip_blue_topnub=0x7f020042;
        public static final int com_facebook_tooltip_blue_xout=0x7f020043;
        public static final int comment=0x7f020044;
        public static final int comment_suc=0x7f020045;
        public static final int commit_content_tx=0x7f020046;
        public static final int coner_withe_gray=0x7f020047;
        public static final int corner_bg_disablel=0x7f020048;
        public static final int corner_bg_normal=0x7f020049;
        public static final int corner_bt_bg=0x7f02004a;
        public static final int corner_gray=0x7f02004b;
        public static final int corner_normal=0x7f02004c;
        public static final int corner_pink=0x7f02004d;
        public static final int corner_pink_bg=0x7f02004e;
        public static final int corner_press=0x7f02004f;
        public static final int corner_red=0x7f020050;
        public static final int corner_white=0x7f020051;
        public static final int corner_white_red=0x7f020052;
        public static final int coupon=0x7f020053;
        public static final int coupon_bg=0x7f020054;
        public static final int coupon_bg_ck=0x7f020055;
        public static final int coupon_ck=0x7f020056;
        public static final int coupon_normal=0x7f020057;
        public static final int cry_icon=0x7f020058;
        public static final int customize_normal=0x7f020059;
        public static final int customize_select=0x7f02005a;
        public static final int customize_top=0x7f02005b;
        public static final int cut_bg=0x7f02005c;
        public static final int cut_disable=0x7f02005d;
        public static final int cut_normal=0x7f02005e;
        public static final int cut_press=0x7f02005f;
        public static final int dao_hang_bg=0x7f020060;
        public static final int dao_hang_normal=0x7f020061;
        public static final int dao_hang_press=0x7f020062;
        public static final int data=0x7f020063;
        public static final int default_error=0x7f020064;
        public static final int delete_bg=0x7f020065;
        public static final int delete_normal=0x7f020066;
        public static final int delete_press=0x7f020067;
        public static final int detail_top_normal=0x7f020068;
        public static final int dialog_close_bg=0x7f020069;
        public static final int dialog_close_normal=0x7f02006a;
        public static final int dialog_close_press=0x7f02006b;
        public static final int discover=0x7f02006c;
        public static final int discover_add=0x7f02006d;
        public static final int discover_cover=0x7f02006e;
        public static final int discover_follow=0x7f02006f;
        public static final int discover_index=0x7f020070;
        public static final int discover_normal=0x7f020071;
        public static final int discover_price_bg=0x7f020072;
        public static final int discover_select=0x7f020073;
        public static final int done_bt_bg=0x7f020074;
        public static final int dot_focused=0x7f020075;
        public static final int dot_normal=0x7f020076;
        public static final int down=0x7f020077;
        public static final int down_bg=0x7f020078;
        public static final int down_normal=0x7f020079;
        public static final int down_press=0x7f02007a;
        public static final int emtpy=0x7f02007b;
        public static final int encourage=0x7f02007c;
        public static final int face=0x7f02007d;
        public static final int feedback=0x7f02007e;
        public static final int food=0x7f02007f;
        public static final int free_bg=0x7f020080;
        public static final int function=0x7f020081;
        public static final int get_messge=0x7f020082;
        public static final int gray_corner_bg=0x7f020083;
        public static final int group=0x7f020084;
        public static final int group_icon=0x7f020085;
        public static final int half_transparent=0x7f020241;
        public static final int holiday_bg=0x7f020086;
        public static final int home_address=0x7f020087;
        public static final int home_collect_bg=0x7f020088;
        public static final int home_collect_ck=0x7f020089;
        public static final int home_collect_normal=0x7f02008a;
        public static final int home_count_bg=0x7f02008b;
        public static final int home_normal=0x7f02008c;
        public static final int home_phone_normal=0x7f02008d;
        public static final int home_phone_press=0x7f02008e;
        public static final int home_search_icon=0x7f02008f;
        public static final int home_select=0x7f020090;
        public static final int home_update_bg=0x7f020091;
        public static final int hotcity_item=0x7f020092;
        public static final int ico_delete_asset=0x7f020093;
        public static final int icon=0x7f020094;
        public static final int index_bt_bg=0x7f020095;
        public static final int index_chonglang_bg=0x7f020096;
        public static final int index_chonglang_ck=0x7f020097;
        public static final int index_chonglang_normal=0x7f020098;
        public static final int index_chongwu_bg=0x7f020099;
        public static final int index_chongwu_ck=0x7f02009a;
        public static final int index_chongwu_normal=0x7f02009b;
        public static final int index_chuidiao_bg=0x7f02009c;
        public static final int index_chuidiao_ck=0x7f02009d;
        public static final int index_chuidiao_normal=0x7f02009e;
        public static final int index_cup_bg=0x7f02009f;
        public static final int index_cup_ck=0x7f0200a0;
        public static final int index_cup_normal=0x7f0200a1;
        public static final int index_dengshan_bg=0x7f0200a2;
        public static final int index_dengshan_ck=0x7f0200a3;
        public static final int index_dengshan_normal=0x7f0200a4;
        public static final int index_fangguji_bg=0x7f0200a5;
        public static final int index_fangguji_ck=0x7f0200a6;
        public static final int index_fangguji_normal=0x7f0200a7;
        public static final int index_fiamly_bg=0x7f0200a8;
        public static final int index_fiamly_ck=0x7f0200a9;
        public static final int index_fiamly_normal=0x7f0200aa;
        public static final int index_guanggongyuan_bg=0x7f0200ab;
        public static final int index_guanggongyuan_ck=0x7f0200ac;
        public static final int index_guanggongyuan_normal=0x7f0200ad;
        public static final int index_guanguang_bg=0x7f0200ae;
        public static final int index_guanguang_ck=0x7f0200af;
        public static final int index_guanguang_normal=0x7f0200b0;
        public static final int index_guanniao_bg=0x7f0200b1;
        public static final int index_guanniao_ck=0x7f0200b2;
        public static final int index_guanniao_normal=0x7f0200b3;
        public static final int index_haidiao_bg=0x7f0200b4;
        public static final int index_haidiao_ck=0x7f0200b5;
        public static final int index_haidiao_normal=0x7f0200b6;
        public static final int index_huaxue_bg=0x7f0200b7;
        public static final int index_huaxue_ck=0x7f0200b8;
        public static final int index_huaxue_normal=0x7f0200b9;
        public static final int index_interest_normal=0x7f0200ba;
        public static final int index_interest_press=0x7f0200bb;
        public static final int index_kanfengjing_bg=0x7f0200bc;
        public static final int index_kanfengjing_ck=0x7f0200bd;
        public static final int index_kanfengjing_normal=0x7f0200be;
        public static final int index_kanyanchu_bg=0x7f0200bf;
        public static final int index_kanyanchu_ck=0x7f0200c0;
        public static final int index_kanyanchu_normal=0x7f0200c1;
        public static final int index_kanzhanlan_bg=0x7f0200c2;
        public static final int index_kanzhanlan_ck=0x7f0200c3;
        public static final int index_kanzhanlan_normal=0x7f0200c4;
        public static final int index_man_bg=0x7f0200c5;
        public static final int index_man_ck=0x7f0200c6;
        public static final int index_man_normal=0x7f0200c7;
        public static final int index_next_bg=0x7f0200c8;
        public static final int index_next_normal=0x7f0200c9;
        public static final int index_next_press=0x7f0200ca;
        public static final int index_nongjiale_bg=0x7f0200cb;
        public static final int index_nongjiale_ck=0x7f0200cc;
        public static final int index_nongjiale_normal=0x7f0200cd;
        public static final int index_panyan_bg=0x7f0200ce;
        public static final int index_panyan_ck=0x7f0200cf;
        public static final int index_panyan_normal=0x7f0200d0;
        public static final int index_paobu_bg=0x7f0200d1;
        public static final int index_paobu_ck=0x7f0200d2;
        public static final int index_paobu_normal=0x7f0200d3;
        public static final int index_paowenquan_bg=0x7f0200d4;
        public static final int index_paowenquan_ck=0x7f0200d5;
        public static final int index_paowenquan_normal=0x7f0200d6;
        public static final int index_pay_left=0x7f0200d7;
        public static final int index_pay_right=0x7f0200d8;
        public static final int index_piaoliu_bg=0x7f0200d9;
        public static final int index_piaoliu_ck=0x7f0200da;
        public static final int index_piaoliu_normal=0x7f0200db;
        public static final int index_pull_up=0x7f0200dc;
        public static final int index_qianshui_bg=0x7f0200dd;
        public static final int index_qianshui_ck=0x7f0200de;
        public static final int index_qianshui_normal=0x7f0200df;
        public static final int index_qifu_ck=0x7f0200e0;
        public static final int index_qifu_normal=0x7f0200e1;
        public static final int index_qifui_bg=0x7f0200e2;
        public static final int index_qinzi_bg=0x7f0200e3;
        public static final int index_qinzi_ck=0x7f0200e4;
        public static final int index_qinzi_normal=0x7f0200e5;
        public static final int index_qixing_bg=0x7f0200e6;
        public static final int index_qixing_ck=0x7f0200e7;
        public static final int index_qixing_normal=0x7f0200e8;
        public static final int index_shanghua_bg=0x7f0200e9;
        public static final int index_shanghua_ck=0x7f0200ea;
        public static final int index_shanghua_normal=0x7f0200eb;
        public static final int index_sheying_bg=0x7f0200ec;
        public static final int index_sheying_ck=0x7f0200ed;
        public static final int index_sheying_normal=0x7f0200ee;
        public static final int index_single_bg=0x7f0200ef;
        public static final int index_single_ck=0x7f0200f0;
        public static final int index_single_normal=0x7f0200f1;
        public static final int index_split=0x7f0200f2;
        public static final int index_suxi_bg=0x7f0200f3;
        public static final int index_suxi_ck=0x7f0200f4;
        public static final int index_suxi_normal=0x7f0200f5;
        public static final int index_taqing_bg=0x7f0200f6;
        public static final int index_taqing_ck=0x7f0200f7;
        public static final int index_taqing_normal=0x7f0200f8;
        public static final int index_tubu_bg=0x7f0200f9;
        public static final int index_tubu_ck=0x7f0200fa;
        public static final int index_tubu_normal=0x7f0200fb;
        public static final int index_tuozhan_bg=0x7f0200fc;
        public static final int index_tuozhan_ck=0x7f0200fd;
        public static final int index_tuozhan_normal=0x7f0200fe;
        public static final int index_unkown_bg=0x7f0200ff;
        public static final int index_unkown_ck=0x7f020100;
        public static final int index_unkown_normal=0x7f020101;
        public static final int index_wanleyuan_bg=0x7f020102;
        public static final int index_wanleyuan_ck=0x7f020103;
        public static final int index_wanleyuan_normal=0x7f020104;
        public static final int index_wanshui_bg=0x7f020105;
        public static final int index_wanshui_ck=0x7f020106;
        public static final int index_wanshui_normal=0x7f020107;
        public static final int index_woman_bg=0x7f020108;
        public static final int index_woman_ck=0x7f020109;
        public static final int index_woman_normal=0x7f02010a;
        public static final int index_xiuxian_bg=0x7f02010b;
        public static final int index_xiuxian_ck=0x7f02010c;
        public static final int index_xiuxian_normal=0x7f02010d;
        public static final int index_youchuan_bg=0x7f02010e;
        public static final int index_youchuan_ck=0x7f02010f;
        public static final int index_youchuan_normal=0x7f020110;
        public static final int info_back=0x7f020111;
        public static final int info_collect=0x7f020112;
        public static final int info_collect_normal=0x7f020113;
        public static final int info_collect_press=0x7f020114;
        public static final int info_collect_select=0x7f020115;
        public static final int info_qq=0x7f020116;
        public static final int info_recommend=0x7f020117;
        public static final int info_share=0x7f020118;
        public static final int info_sub=0x7f020119;
        public static final int info_weibo=0x7f02011a;
        public static final int info_whcat=0x7f02011b;
        public static final int info_whcat_cricl=0x7f02011c;
        public static final int insterest=0x7f02011d;
        public static final int insterest_add_bg=0x7f02011e;
        public static final int insterest_add_normal=0x7f02011f;
        public static final int insterest_add_press=0x7f020120;
        public static final int insterest_bg=0x7f020121;
        public static final int item_bg=0x7f020122;
        public static final int item_normal=0x7f020123;
        public static final int item_press=0x7f020124;
        public static final int list_item_normal=0x7f020125;
        public static final int loading1=0x7f020126;
        public static final int loading2=0x7f020127;
        public static final int loading3=0x7f020128;
        public static final int loading4=0x7f020129;
        public static final int loading5=0x7f02012a;
        public static final int loading6=0x7f02012b;
        public static final int loading7=0x7f02012c;
        public static final int loading8=0x7f02012d;
        public static final int login_bt_bg=0x7f02012e;
        public static final int login_bt_disable=0x7f02012f;
        public static final int login_bt_press=0x7f020130;
        public static final int login_count_bg=0x7f020131;
        public static final int login_update_bg=0x7f020132;
        public static final int logo=0x7f020133;
        public static final int man_ck=0x7f020134;
        public static final int man_normal=0x7f020135;
        public static final int message=0x7f020136;
        public static final int message_type=0x7f020137;
        public static final int messenger_bubble_large_blue=0x7f020138;
        public static final int messenger_bubble_large_white=0x7f020139;
        public static final int messenger_bubble_small_blue=0x7f02013a;
        public static final int messenger_bubble_small_white=0x7f02013b;
        public static final int messenger_button_blue_bg_round=0x7f02013c;
        public static final int messenger_button_blue_bg_selector=0x7f02013d;
        public static final int messenger_button_send_round_shadow=0x7f02013e;
        public static final int messenger_button_white_bg_round=0x7f02013f;
        public static final int messenger_button_white_bg_selector=0x7f020140;
        public static final int minus_bg=0x7f020141;
        public static final int more=0x7f020142;
        public static final int mulitple_ck=0x7f020143;
        public static final int mulitple_normal=0x7f020144;
        public static final int multiple_left_bg=0x7f020145;
        public static final int myratingbar=0x7f020146;
        public static final int myratingbarsmall=0x7f020147;
        public static final int navigation=0x7f020148;
        public static final int nearby_bg=0x7f020149;
        public static final int nearby_normal=0x7f02014a;
        public static final int nearby_press=0x7f02014b;
        public static final int nopay_bg=0x7f02014c;
        public static final int nopay_normal=0x7f02014d;
        public static final int nopay_press=0x7f02014e;
        public static final int nouser=0x7f02014f;
        public static final int order_top_center=0x7f020150;
        public static final int order_top_left=0x7f020151;
        public static final int order_top_right=0x7f020152;
        public static final int pay_bg=0x7f020153;
        public static final int pay_fail=0x7f020154;
        public static final int pay_normal=0x7f020155;
        public static final int pay_order_pink=0x7f020156;
        public static final int pay_perss_gray_disable=0x7f020157;
        public static final int pay_pink_bg=0x7f020158;
        public static final int pay_press=0x7f020159;
        public static final int pay_success=0x7f02015a;
        public static final int play=0x7f02015b;
        public static final int pro_left_normal=0x7f02015c;
        public static final int pro_top_frame=0x7f02015d;
        public static final int prompt=0x7f02015e;
        public static final int pull_down=0x7f02015f;
        public static final int pull_up=0x7f020160;
        public static final int pwd_icon=0x7f020161;
        public static final int radio_bg=0x7f020162;
        public static final int radio_close=0x7f020163;
        public static final int radio_open=0x7f020164;
        public static final int rating=0x7f020165;
        public static final int rating_show=0x7f020166;
        public static final int recommend=0x7f020167;
        public static final int recommend_app=0x7f020168;
        public static final int rect_pink_bg=0x7f020169;
        public static final int red_back=0x7f02016a;
        public static final int red_bt=0x7f02016b;
        public static final int red_cirle=0x7f02016c;
        public static final int ret_w_bg=0x7f02016d;
        public static final int ring_bg=0x7f02016e;
        public static final int scrollbar_thum=0x7f02016f;
        public static final int scrollbar_track_normal=0x7f020170;
        public static final int searc_clean_bg=0x7f020171;
        public static final int searcch_w=0x7f020172;
        public static final int search_bg_search=0x7f020173;
        public static final int search_icon=0x7f020174;
        public static final int search_sp=0x7f020175;
        public static final int search_top_bg=0x7f020176;
        public static final int selector_tab_background=0x7f020177;
        public static final int shake_umeng_socialize_close=0x7f020178;
        public static final int shake_umeng_socialize_close_button_style=0x7f020179;
        public static final int shake_umeng_socialize_close_pressed=0x7f02017a;
        public static final int shake_umeng_socialize_edittext_corner=0x7f02017b;
        public static final int shake_umeng_socialize_imgview_border=0x7f02017c;
        public static final int shake_umeng_socialize_preview_edit_corners_style=0x7f02017d;
        public static final int shake_umeng_socialize_shake_layout_corner=0x7f02017e;
        public static final int shake_umeng_socialize_share_btn_style=0x7f02017f;
        public static final int shape_oval_check_background=0x7f020180;
        public static final int share_firnd=0x7f020181;
        public static final int share_message=0x7f020182;
        public static final int share_qq=0x7f020183;
        public static final int share_qqzone=0x7f020184;
        public static final int share_wechat=0x7f020185;
        public static final int share_weibo=0x7f020186;
        public static final int show_pwd_bg=0x7f020187;
        public static final int sidebar_background=0x7f020188;
        public static final int sub_bg=0x7f020189;
        public static final int sub_gray_bg=0x7f02018a;
        public static final int sub_gray_normal=0x7f02018b;
        public static final int sub_gray_press=0x7f02018c;
        public static final int sub_normal=0x7f02018d;
        public static final int sub_press=0x7f02018e;
        public static final int tab_customize_btn=0x7f02018f;
        public static final int tab_discover_btn=0x7f020190;
        public static final int tab_home_btn=0x7f020191;
        public static final int tab_mine_btn=0x7f020192;
        public static final int text_indicator=0x7f020193;
        public static final int ticket=0x7f020194;
        public static final int time=0x7f020195;
        public static final int top_bg=0x7f020196;
        public static final int topic_in=0x7f020197;
        public static final int trans_bg=0x7f020198;
        public static final int transparent_background=0x7f020240;
        public static final int umeng_push_notification_default_large_icon=0x7f020199;
        public static final int umeng_push_notification_default_small_icon=0x7f02019a;
        public static final int umeng_socialize_action_back=0x7f02019b;
        public static final int umeng_socialize_action_back_normal=0x7f02019c;
        public static final int umeng_socialize_action_back_selected=0x7f02019d;
        public static final int umeng_socialize_action_like=0x7f02019e;
        public static final int umeng_socialize_action_personal_icon=0x7f02019f;
        public static final int umeng_socialize_action_personal_normal=0x7f0201a0;
        public static final int umeng_socialize_action_personal_selected=0x7f0201a1;
        public static final int umeng_socialize_action_share_icon=0x7f0201a2;
        public static final int umeng_socialize_action_share_normal=0x7f0201a3;
        public static final int umeng_socialize_action_share_selected=0x7f0201a4;
        public static final int umeng_socialize_action_unlike=0x7f0201a5;
        public static final int umeng_socialize_actionbar_bg=0x7f0201a6;
        public static final int umeng_socialize_at_button=0x7f0201a7;
        public static final int umeng_socialize_at_normal=0x7f0201a8;
        public static final int umeng_socialize_at_selected=0x7f0201a9;
        public static final int umeng_socialize_bind_bg=0x7f0201aa;
        public static final int umeng_socialize_button_blue=0x7f0201ab;
        public static final int umeng_socialize_button_grey=0x7f0201ac;
        public static final int umeng_socialize_button_grey_blue=0x7f0201ad;
        public static final int umeng_socialize_button_login=0x7f0201ae;
        public static final int umeng_socialize_button_login_normal=0x7f0201af;
        public static final int umeng_socialize_button_login_pressed=0x7f0201b0;
        public static final int umeng_socialize_button_red=0x7f0201b1;
        public static final int umeng_socialize_button_red_blue=0x7f0201b2;
        public static final int umeng_socialize_button_white=0x7f0201b3;
        public static final int umeng_socialize_button_white_blue=0x7f0201b4;
        public static final int umeng_socialize_checked=0x7f0201b5;
        public static final int umeng_socialize_comment_bg=0x7f0201b6;
        public static final int umeng_socialize_comment_icon=0x7f0201b7;
        public static final int umeng_socialize_comment_item_bg_shape=0x7f0201b8;
        public static final int umeng_socialize_comment_normal=0x7f0201b9;
        public static final int umeng_socialize_comment_selected=0x7f0201ba;
        public static final int umeng_socialize_commnet_header_bg=0x7f0201bb;
        public static final int umeng_socialize_default_avatar=0x7f0201bc;
        public static final int umeng_socialize_divider_line=0x7f0201bd;
        public static final int umeng_socialize_douban_off=0x7f0201be;
        public static final int umeng_socialize_douban_on=0x7f0201bf;
        public static final int umeng_socialize_evernote=0x7f0201c0;
        public static final int umeng_socialize_evernote_gray=0x7f0201c1;
        public static final int umeng_socialize_facebook=0x7f0201c2;
        public static final int umeng_socialize_facebook_close=0x7f0201c3;
        public static final int umeng_socialize_facebook_off=0x7f0201c4;
        public static final int umeng_socialize_fetch_image=0x7f0201c5;
        public static final int umeng_socialize_fetch_location_disabled=0x7f0201c6;
        public static final int umeng_socialize_flickr=0x7f0201c7;
        public static final int umeng_socialize_flickr_gray=0x7f0201c8;
        public static final int umeng_socialize_follow_check=0x7f0201c9;
        public static final int umeng_socialize_follow_off=0x7f0201ca;
        public static final int umeng_socialize_follow_on=0x7f0201cb;
        public static final int umeng_socialize_gmail_off=0x7f0201cc;
        public static final int umeng_socialize_gmail_on=0x7f0201cd;
        public static final int umeng_socialize_google=0x7f0201ce;
        public static final int umeng_socialize_instagram_off=0x7f0201cf;
        public static final int umeng_socialize_instagram_on=0x7f0201d0;
        public static final int umeng_socialize_kakao=0x7f0201d1;
        public static final int umeng_socialize_kakao_gray=0x7f0201d2;
        public static final int umeng_socialize_laiwang=0x7f0201d3;
        public static final int umeng_socialize_laiwang_dynamic=0x7f0201d4;
        public static final int umeng_socialize_laiwang_dynamic_gray=0x7f0201d5;
        public static final int umeng_socialize_laiwang_gray=0x7f0201d6;
        public static final int umeng_socialize_light_bar_bg=0x7f0201d7;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f0201d8;
        public static final int umeng_socialize_line=0x7f0201d9;
        public static final int umeng_socialize_line_gray=0x7f0201da;
        public static final int umeng_socialize_linkedin=0x7f0201db;
        public static final int umeng_socialize_linkedin_gray=0x7f0201dc;
        public static final int umeng_socialize_location_grey=0x7f0201dd;
        public static final int umeng_socialize_location_ic=0x7f0201de;
        public static final int umeng_socialize_location_mark=0x7f0201df;
        public static final int umeng_socialize_location_off=0x7f0201e0;
        public static final int umeng_socialize_location_on=0x7f0201e1;
        public static final int umeng_socialize_nav_bar_bg=0x7f0201e2;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f0201e3;
        public static final int umeng_socialize_oauth_check=0x7f0201e4;
        public static final int umeng_socialize_oauth_check_off=0x7f0201e5;
        public static final int umeng_socialize_oauth_check_on=0x7f0201e6;
        public static final int umeng_socialize_pinterest=0x7f0201e7;
        public static final int umeng_socialize_pinterest_gray=0x7f0201e8;
        public static final int umeng_socialize_pocket=0x7f0201e9;
        public static final int umeng_socialize_pocket_gray=0x7f0201ea;
        public static final int umeng_socialize_pulltorefresh_arrow=0x7f0201eb;
        public static final int umeng_socialize_pv=0x7f0201ec;
        public static final int umeng_socialize_qq_off=0x7f0201ed;
        public static final int umeng_socialize_qq_on=0x7f0201ee;
        public static final int umeng_socialize_qzone_off=0x7f0201ef;
        public static final int umeng_socialize_qzone_on=0x7f0201f0;
        public static final int umeng_socialize_refersh=0x7f0201f1;
        public static final int umeng_socialize_renren_off=0x7f0201f2;
        public static final int umeng_socialize_renren_on=0x7f0201f3;
        public static final int umeng_socialize_search_icon=0x7f0201f4;
        public static final int umeng_socialize_shape_solid_black=0x7f0201f5;
        public static final int umeng_socialize_shape_solid_grey=0x7f0201f6;
        public static final int umeng_socialize_share_music=0x7f0201f7;
        public static final int umeng_socialize_share_pic=0x7f0201f8;
        public static final int umeng_socialize_share_to_button=0x7f0201f9;
        public static final int umeng_socialize_share_transparent_corner=0x7f0201fa;
        public static final int umeng_socialize_share_video=0x7f0201fb;
        public static final int umeng_socialize_shareboard_item_background=0x7f0201fc;
        public static final int umeng_socialize_sidebar_normal=0x7f0201fd;
        public static final int umeng_socialize_sidebar_selected=0x7f0201fe;
        public static final int umeng_socialize_sidebar_selector=0x7f0201ff;
        public static final int umeng_socialize_sina_off=0x7f020200;
        public static final int umeng_socialize_sina_on=0x7f020201;
        public static final int umeng_socialize_sms_off=0x7f020202;
        public static final int umeng_socialize_sms_on=0x7f020203;
        public static final int umeng_socialize_switchimage_choose=0x7f020204;
        public static final int umeng_socialize_switchimage_unchoose=0x7f020205;
        public static final int umeng_socialize_title_back_bt=0x7f020206;
        public static final int umeng_socialize_title_back_bt_normal=0x7f020207;
        public static final int umeng_socialize_title_back_bt_selected=0x7f020208;
        public static final int umeng_socialize_title_right_bt=0x7f020209;
        public static final int umeng_socialize_title_right_bt_normal=0x7f02020a;
        public static final int umeng_socialize_title_right_bt_selected=0x7f02020b;
        public static final int umeng_socialize_title_tab_button_left=0x7f02020c;
        public static final int umeng_socialize_title_tab_button_right=0x7f02020d;
        public static final int umeng_socialize_title_tab_left_normal=0x7f02020e;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f02020f;
        public static final int umeng_socialize_title_tab_right_normal=0x7f020210;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f020211;
        public static final int umeng_socialize_tumblr=0x7f020212;
        public static final int umeng_socialize_tumblr_gray=0x7f020213;
        public static final int umeng_socialize_twitter=0x7f020214;
        public static final int umeng_socialize_tx_off=0x7f020215;
        public static final int umeng_socialize_tx_on=0x7f020216;
        public static final int umeng_socialize_wechat=0x7f020217;
        public static final int umeng_socialize_wechat_gray=0x7f020218;
        public static final int umeng_socialize_whatsapp=0x7f020219;
        public static final int umeng_socialize_whatsapp_gray=0x7f02021a;
        public static final int umeng_socialize_window_shadow_pad=0x7f02021b;
        public static final int umeng_socialize_wxcircle=0x7f02021c;
        public static final int umeng_socialize_wxcircle_gray=0x7f02021d;
        public static final int umeng_socialize_x_button=0x7f02021e;
        public static final int umeng_socialize_yixin=0x7f02021f;
        public static final int umeng_socialize_yixin_circle=0x7f020220;
        public static final int umeng_socialize_yixin_circle_gray=0x7f020221;
        public static final int umeng_socialize_yixin_gray=0x7f020222;
        public static final int umeng_socialize_ynote=0x7f020223;
        public static final int umeng_socialize_ynote_gray=0x7f020224;
        public static final int unkown_ck=0x7f020225;
        public static final int unkown_normal=0x7f020226;
        public static final int up_bg=0x7f020227;
        public static final int up_normal=0x7f020228;
        public static final int update=0x7f020229;
        public static final int use_time=0x7f02022a;
        public static final int user_center=0x7f02022b;
        public static final int user_comment=0x7f02022c;
        public static final int user_icon=0x7f02022d;
        public static final int user_nologin=0x7f02022e;
        public static final int user_normal=0x7f02022f;
        public static final int user_phone=0x7f020230;
        public static final int user_qa=0x7f020231;
        public static final int user_select=0x7f020232;
        public static final int w_red_bg=0x7f020233;
        public static final int wave=0x7f020234;
        public static final int wave_logo=0x7f020235;
        public static final int we_four=0x7f020236;
        public static final int we_index1_bg=0x7f020237;
        public static final int we_one=0x7f020238;
        public static final int we_three=0x7f020239;
        public static final int we_two=0x7f02023a;
        public static final int welcome=0x7f02023b;
        public static final int woman_ck=0x7f02023c;
        public static final int woman_normal=0x7f02023d;
        public static final int wx=0x7f02023e;
        public static final int yinlian=0x7f02023f;
    }
    public static final class id {
        public static final int Percent=0x7f0b001e;
        public static final int Text=0x7f0b001f;
        public static final int Value=0x7f0b0020;
        public static final int add=0x7f0b010b;
        public static final int add_add=0x7f0b0165;
        public static final int add_add_pro=0x7f0b0039;
        public static final int add_contact=0x7f0b0145;
        public static final int add_coupon=0x7f0b022b;
        public static final int add_cut=0x7f0b0164;
        public static final int add_cut_pro=0x7f0b0037;
        public static final int add_img=0x7f0b0143;
        public static final int add_layout=0x7f0b00d3;
        public static final int add_line=0x7f0b0166;
        public static final int add_ly=0x7f0b0108;
        public static final int add_tx=0x7f0b003f;
        public static final int address=0x7f0b012f;
        public static final int address_layout=0x7f0b0099;
        public static final int ali_pay_layout=0x7f0b014c;
        public static final int all_ly=0x7f0b0252;
        public static final int all_night=0x7f0b025f;
        public static final int allprice=0x7f0b0257;
        public static final int an_img=0x7f0b00e4;
        public static final int anchored=0x7f0b0016;
        public static final int app_list=0x7f0b0265;
        public static final int auto=0x7f0b001a;
        public static final int automatic=0x7f0b0004;
        public static final int back=0x7f0b003e;
        public static final int back_home=0x7f0b010a;
        public static final int banner_img=0x7f0b00af;
        public static final int bannerimg=0x7f0b00c0;
        public static final int bg_img=0x7f0b0181;
        public static final int bottom=0x7f0b0010;
        public static final int box_count=0x7f0b000d;
        public static final int bt_layout=0x7f0b0075;
        public static final int btn=0x7f0b00a5;
        public static final int btn_back=0x7f0b00e1;
        public static final int button=0x7f0b000e;
        public static final int cancel=0x7f0b0025;
        public static final int cancelBtn=0x7f0b0179;
        public static final int cancle_tx=0x7f0b0070;
        public static final int captcha_tx=0x7f0b0267;
        public static final int catalog=0x7f0b003b;
        public static final int catalog_type=0x7f0b00a7;
        public static final int category_btn=0x7f0b00f7;
        public static final int catelog_ly=0x7f0b015e;
        public static final int catelog_name=0x7f0b015f;
        public static final int catlog_tx=0x7f0b0260;
        public static final int center=0x7f0b0013;
        public static final int center_vertical=0x7f0b001b;
        public static final int check_out=0x7f0b0105;
        public static final int checkmark=0x7f0b00f0;
        public static final int checkout_ly=0x7f0b0104;
        public static final int city=0x7f0b0194;
        public static final int city_icon=0x7f0b0193;
        public static final int city_list=0x7f0b0049;
        public static final int city_list_itme_name=0x7f0b003c;
        public static final int city_title=0x7f0b00df;
        public static final int city_tx=0x7f0b009a;
        public static final int ck_bx=0x7f0b003d;
        public static final int ck_img=0x7f0b00fe;
        public static final int class_grid=0x7f0b009e;
        public static final int clean=0x7f0b0040;
        public static final int clean_mobile=0x7f0b024c;
        public static final int clear=0x7f0b0171;
        public static final int close=0x7f0b00cb;
        public static final int closer=0x7f0b0079;
        public static final int code=0x7f0b024e;
        public static final int code_tx=0x7f0b0246;
        public static final int collapsed=0x7f0b0017;
        public static final int collect=0x7f0b011f;
        public static final int collect_grid=0x7f0b00b5;
        public static final int collect_ly=0x7f0b011e;
        public static final int collect_num=0x7f0b0125;
        public static final int com_facebook_body_frame=0x7f0b004c;
        public static final int com_facebook_button_xout=0x7f0b004e;
        public static final int com_facebook_fragment_container=0x7f0b004a;
        public static final int com_facebook_login_activity_progress_bar=0x7f0b004b;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0b0050;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0b004f;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0b004d;
        public static final int comment_commit=0x7f0b005c;
        public static final int comment_content=0x7f0b005e;
        public static final int comment_input=0x7f0b005b;
        public static final int comment_nub=0x7f0b0127;
        public static final int comment_num=0x7f0b005a;
        public static final int comment_title=0x7f0b0116;
        public static final int comment_tx=0x7f0b0060;
        public static final int commit=0x7f0b00e2;
        public static final int confirm_txt=0x7f0b005f;
        public static final int contact=0x7f0b0259;
        public static final int contact_brithday=0x7f0b0224;
        public static final int contact_idcard=0x7f0b0149;
        public static final int contact_list=0x7f0b021e;
        public static final int contact_mobile=0x7f0b0147;
        public static final int contact_name=0x7f0b0146;
        public static final int contact_sex=0x7f0b0226;
        public static final int contact_type_layout=0x7f0b021f;
        public static final int content=0x7f0b0024;
        public static final int contentBtnLayout=0x7f0b0178;
        public static final int contentEdit=0x7f0b0180;
        public static final int contentLayout=0x7f0b0177;
        public static final int content_ly=0x7f0b002f;
        public static final int count=0x7f0b016b;
        public static final int coupon=0x7f0b00c9;
        public static final int coupon_ck=0x7f0b006e;
        public static final int coupon_content=0x7f0b0134;
        public static final int coupon_list=0x7f0b014a;
        public static final int coupon_ly=0x7f0b0133;
        public static final int coupon_name=0x7f0b0182;
        public static final int coupon_num=0x7f0b00ca;
        public static final int coupon_price=0x7f0b006a;
        public static final int coupon_time=0x7f0b006d;
        public static final int coupon_title=0x7f0b006b;
        public static final int coupon_type=0x7f0b006c;
        public static final int coupon_warp=0x7f0b0132;
        public static final int cover=0x7f0b00ea;
        public static final int cry_icon=0x7f0b0041;
        public static final int customize=0x7f0b00a0;
        public static final int daohang=0x7f0b0113;
        public static final int data_layout=0x7f0b009b;
        public static final int date_change=0x7f0b0035;
        public static final int date_ly=0x7f0b0034;
        public static final int datepicker=0x7f0b0218;
        public static final int day_grid=0x7f0b009f;
        public static final int def_num=0x7f0b0038;
        public static final int def_price=0x7f0b0160;
        public static final int def_title=0x7f0b015d;
        public static final int delete=0x7f0b0185;
        public static final int delete_content=0x7f0b0184;
        public static final int des_ly=0x7f0b0159;
        public static final int dialog=0x7f0b0046;
        public static final int dialog_colse=0x7f0b00db;
        public static final int dialog_title=0x7f0b0030;
        public static final int dialog_tx=0x7f0b006f;
        public static final int display_always=0x7f0b0005;
        public static final int distance=0x7f0b0088;
        public static final int doDone_tx=0x7f0b003a;
        public static final int do_search=0x7f0b0169;
        public static final int done=0x7f0b010c;
        public static final int done_tx=0x7f0b0071;
        public static final int duration=0x7f0b0083;
        public static final int email=0x7f0b022d;
        public static final int empty_img=0x7f0b0090;
        public static final int empty_ly=0x7f0b00aa;
        public static final int empty_tx=0x7f0b00b7;
        public static final int expand_collapse=0x7f0b0158;
        public static final int expand_text_view=0x7f0b018f;
        public static final int expandable_text=0x7f0b0190;
        public static final int expanded=0x7f0b0018;
        public static final int expend_list=0x7f0b0141;
        public static final int follow=0x7f0b0089;
        public static final int footer=0x7f0b00f6;
        public static final int forget_pwd=0x7f0b021b;
        public static final int gallery=0x7f0b0121;
        public static final int gallery_foot_linear_layout=0x7f0b00d1;
        public static final int get_captcha=0x7f0b0268;
        public static final int gps_address=0x7f0b0042;
        public static final int grid=0x7f0b00f4;
        public static final int grvCalender=0x7f0b002d;
        public static final int half_textview=0x7f0b0176;
        public static final int header=0x7f0b01d7;
        public static final int header_ly=0x7f0b00b9;
        public static final int hidden=0x7f0b0019;
        public static final int home_insterest_add=0x7f0b00ab;
        public static final int hot=0x7f0b007a;
        public static final int hot_city=0x7f0b0043;
        public static final int hot_layout=0x7f0b0170;
        public static final int hotel_city_list=0x7f0b0044;
        public static final int hotel_city_title=0x7f0b0045;
        public static final int id_num=0x7f0b0222;
        public static final int id_number=0x7f0b022a;
        public static final int id_type=0x7f0b0221;
        public static final int id_view_calendar_child_0=0x7f0b0000;
        public static final int id_view_calendar_child_1=0x7f0b0001;
        public static final int id_view_calendar_child_2=0x7f0b0002;
        public static final int id_view_calendar_child_3=0x7f0b0003;
        public static final int idcard=0x7f0b0231;
        public static final int idcard_ly=0x7f0b0148;
        public static final int image=0x7f0b00ee;
        public static final int image_grid=0x7f0b00e3;
        public static final int imageview=0x7f0b018c;
        public static final int img=0x7f0b00ff;
        public static final int img_bg=0x7f0b00cd;
        public static final int img_count=0x7f0b0122;
        public static final int img_one=0x7f0b00d2;
        public static final int indicator=0x7f0b00eb;
        public static final int info=0x7f0b00fd;
        public static final int info_ly=0x7f0b0126;
        public static final int info_title=0x7f0b00fa;
        public static final int inline=0x7f0b0011;
        public static final int insterest=0x7f0b00c4;
        public static final int insterest_count=0x7f0b00b3;
        public static final int insterest_ly=0x7f0b00b0;
        public static final int insterest_num=0x7f0b00c5;
        public static final int insterest_update=0x7f0b00b2;
        public static final int interest_grid=0x7f0b00e8;
        public static final int it_clean=0x7f0b0249;
        public static final int item_address=0x7f0b0154;
        public static final int item_ck=0x7f0b0077;
        public static final int item_distance=0x7f0b00dd;
        public static final int item_follow=0x7f0b00d6;
        public static final int item_img=0x7f0b0086;
        public static final int item_line=0x7f0b008d;
        public static final int item_minus=0x7f0b0162;
        public static final int item_price=0x7f0b00de;
        public static final int item_star=0x7f0b00d8;
        public static final int item_title=0x7f0b00dc;
        public static final int itme_address=0x7f0b0080;
        public static final int itme_catalog=0x7f0b011a;
        public static final int itme_follow=0x7f0b0186;
        public static final int itme_image=0x7f0b007e;
        public static final int itme_jian=0x7f0b00d4;
        public static final int itme_name=0x7f0b007f;
        public static final int itme_pay=0x7f0b0163;
        public static final int itme_price=0x7f0b00d5;
        public static final int itme_push=0x7f0b0187;
        public static final int itme_star=0x7f0b0082;
        public static final int itme_title=0x7f0b0161;
        public static final int itme_usedata=0x7f0b0261;
        public static final int iv_version_image=0x7f0b0272;
        public static final int ju_ly=0x7f0b0093;
        public static final int juli_tx=0x7f0b0094;
        public static final int key=0x7f0b00e0;
        public static final int large=0x7f0b0007;
        public static final int lay_down=0x7f0b0021;
        public static final int left=0x7f0b0014;
        public static final int lei_tx=0x7f0b0192;
        public static final int leibie_ly=0x7f0b0191;
        public static final int line=0x7f0b0076;
        public static final int line_ly=0x7f0b0074;
        public static final int listView=0x7f0b01b7;
        public static final int llyContent=0x7f0b0026;
        public static final int loadingdialog=0x7f0b00f1;
        public static final int login=0x7f0b0063;
        public static final int login_ly=0x7f0b0062;
        public static final int man=0x7f0b027a;
        public static final int manage_push=0x7f0b00a9;
        public static final int manage_title=0x7f0b0085;
        public static final int map=0x7f0b0112;
        public static final int mark_ly=0x7f0b0081;
        public static final int mark_tx=0x7f0b0123;
        public static final int mask=0x7f0b00ef;
        public static final int match_parent=0x7f0b001c;
        public static final int meniu=0x7f0b008a;
        public static final int message=0x7f0b00c7;
        public static final int message_num=0x7f0b00c8;
        public static final int messenger_send_button=0x7f0b00f3;
        public static final int minus_tx=0x7f0b013a;
        public static final int mobile=0x7f0b024b;
        public static final int money_tx=0x7f0b008b;
        public static final int more_ly=0x7f0b0167;
        public static final int more_red=0x7f0b00bf;
        public static final int more_tx=0x7f0b00b1;
        public static final int msg_type=0x7f0b0248;
        public static final int my_comments=0x7f0b00c6;
        public static final int name=0x7f0b00ec;
        public static final int never_display=0x7f0b0006;
        public static final int next=0x7f0b024d;
        public static final int next_bt=0x7f0b00e7;
        public static final int nick=0x7f0b024f;
        public static final int no_commit=0x7f0b0115;
        public static final int no_histroy=0x7f0b0172;
        public static final int no_login_ly=0x7f0b00b6;
        public static final int no_result=0x7f0b016c;
        public static final int no_result_title=0x7f0b016e;
        public static final int no_title=0x7f0b016d;
        public static final int nopay_ly=0x7f0b0251;
        public static final int normal=0x7f0b0008;
        public static final int nub=0x7f0b0059;
        public static final int num=0x7f0b0101;
        public static final int open_graph=0x7f0b000a;
        public static final int open_time=0x7f0b0107;
        public static final int opentime_title=0x7f0b0106;
        public static final int order_data=0x7f0b0258;
        public static final int order_detail=0x7f0b013b;
        public static final int order_fail_home=0x7f0b010e;
        public static final int order_info_success=0x7f0b0111;
        public static final int order_ly=0x7f0b00ba;
        public static final int order_no=0x7f0b0254;
        public static final int order_number=0x7f0b0256;
        public static final int order_pay=0x7f0b0263;
        public static final int order_payment=0x7f0b010f;
        public static final int order_red=0x7f0b00bc;
        public static final int order_status=0x7f0b0255;
        public static final int order_success_home=0x7f0b0110;
        public static final int order_time=0x7f0b0262;
        public static final int order_tx=0x7f0b00bb;
        public static final int order_use=0x7f0b0103;
        public static final int over_ly=0x7f0b0048;
        public static final int page=0x7f0b000b;
        public static final int pai_ly=0x7f0b0097;
        public static final int pai_tx=0x7f0b0098;
        public static final int pay=0x7f0b025b;
        public static final int pay_layout=0x7f0b00c3;
        public static final int pay_ly=0x7f0b0139;
        public static final int pay_title=0x7f0b010d;
        public static final int pay_tx=0x7f0b013d;
        public static final int phone=0x7f0b0219;
        public static final int phone_call=0x7f0b025a;
        public static final int phone_tx=0x7f0b0266;
        public static final int platform_btn1=0x7f0b017a;
        public static final int platform_btn2=0x7f0b017b;
        public static final int platform_btn3=0x7f0b017c;
        public static final int platform_btn4=0x7f0b017d;
        public static final int platform_btn5=0x7f0b017e;
        public static final int play_ly=0x7f0b018a;
        public static final int preview=0x7f0b00f8;
        public static final int price=0x7f0b007b;
        public static final int price_end=0x7f0b0189;
        public static final int price_start=0x7f0b0188;
        public static final int price_title=0x7f0b0119;
        public static final int price_tx=0x7f0b013c;
        public static final int pro_des=0x7f0b00fb;
        public static final int pro_img=0x7f0b0054;
        public static final int pro_info=0x7f0b0053;
        public static final int pro_layout=0x7f0b005d;
        public static final int pro_list=0x7f0b007d;
        public static final int pro_map=0x7f0b0290;
        public static final int pro_ly=0x7f0b0065;
        public static final int pro_name=0x7f0b0055;
        public static final int pro_price=0x7f0b0058;
        public static final int pro_scroll=0x7f0b0120;
        public static final int pro_title=0x7f0b0253;
        public static final int pro_type=0x7f0b0031;
        public static final int pro_use_data=0x7f0b0056;
        public static final int progress_bar_parent=0x7f0b01e2;
        public static final int protocol=0x7f0b026a;
        public static final int pull_out=0x7f0b0022;
        public static final int pull_to_refresh_image=0x7f0b01fb;
        public static final int pull_to_refresh_progress=0x7f0b01fa;
        public static final int pull_to_refresh_text=0x7f0b01fc;
        public static final int pull_to_refresh_updated_at=0x7f0b01fd;
        public static final int push_ly=0x7f0b0137;
        public static final int push_rd=0x7f0b0279;
        public static final int pwd=0x7f0b021a;
        public static final int pwd_ly=0x7f0b024a;
        public static final int pwd_show=0x7f0b0281;
        public static final int qa_answer=0x7f0b0150;
        public static final int qa_img=0x7f0b0151;
        public static final int qa_question=0x7f0b0153;
        public static final int qa_time=0x7f0b0152;
        public static final int qa_title=0x7f0b014f;
        public static final int qi=0x7f0b008c;
        public static final int qq_ly=0x7f0b012d;
        public static final int question_list=0x7f0b0130;
        public static final int range_grid=0x7f0b009c;
        public static final int rat_txt=0x7f0b0052;
        public static final int rating_start=0x7f0b0051;
        public static final int re_content=0x7f0b0156;
        public static final int re_title=0x7f0b0155;
        public static final int re_title_ly=0x7f0b016f;
        public static final int realtabcontent=0x7f0b00f2;
        public static final int recommend_pro=0x7f0b0138;
        public static final int recomment=0x7f0b007c;
        public static final int reg_img=0x7f0b00d9;
        public static final int reg_tx=0x7f0b00da;
        public static final int register=0x7f0b0269;
        public static final int reload=0x7f0b0092;
        public static final int reload_ly=0x7f0b0091;
        public static final int reservation_list=0x7f0b0069;
        public static final int right=0x7f0b0015;
        public static final int rlyBaground=0x7f0b0028;
        public static final int rlyDate=0x7f0b0027;
        public static final int role_grid=0x7f0b00e6;
        public static final int room_num=0x7f0b025d;
        public static final int room_type=0x7f0b025c;
        public static final int rush_close=0x7f0b002e;
        public static final int save=0x7f0b0228;
        public static final int screen_snapshot_imageview=0x7f0b0173;
        public static final int scrshot_previewImg=0x7f0b0174;
        public static final int search_icon=0x7f0b00ae;
        public static final int search_input=0x7f0b0168;
        public static final int search_key=0x7f0b00ad;
        public static final int search_lay=0x7f0b016a;
        public static final int search_layout=0x7f0b00ac;
        public static final int search_text=0x7f0b01b6;
        public static final int section=0x7f0b01b4;
        public static final int select_title=0x7f0b0033;
        public static final int sendBtn=0x7f0b017f;
        public static final int setting_ly=0x7f0b00bd;
        public static final int setting_tx=0x7f0b00be;
        public static final int sex=0x7f0b0227;
        public static final int sex_grid=0x7f0b00e5;
        public static final int share=0x7f0b013e;
        public static final int share_grid=0x7f0b00cc;
        public static final int show_image=0x7f0b0067;
        public static final int show_more=0x7f0b0142;
        public static final int sidrbar=0x7f0b0047;
        public static final int size=0x7f0b00ed;
        public static final int slideBar=0x7f0b01b8;
        public static final int small=0x7f0b0009;
        public static final int standard=0x7f0b000f;
        public static final int star=0x7f0b0064;
        public static final int star_id=0x7f0b0061;
        public static final int star_num=0x7f0b0128;
        public static final int star_tx=0x7f0b00d7;
        public static final int sub_title=0x7f0b0124;
        public static final int supplier=0x7f0b0084;
        public static final int swipe=0x7f0b0183;
        public static final int td=0x7f0b018e;
        public static final int textview=0x7f0b018d;
        public static final int three_next_bt=0x7f0b00e9;
        public static final int time=0x7f0b0066;
        public static final int time_tx=0x7f0b018b;
        public static final int timeline_area=0x7f0b00f5;
        public static final int tip_content=0x7f0b00b4;
        public static final int tip_tx=0x7f0b0144;
        public static final int title=0x7f0b0023;
        public static final int title_bg=0x7f0b00b8;
        public static final int title_content=0x7f0b00f9;
        public static final int title_info=0x7f0b00fc;
        public static final int title_ly=0x7f0b0157;
        public static final int title_msg=0x7f0b0247;
        public static final int title_number=0x7f0b0078;
        public static final int title_pro=0x7f0b0087;
        public static final int title_tx=0x7f0b0117;
        public static final int toast_text=0x7f0b0068;
        public static final int toolbar_layout=0x7f0b0175;
        public static final int top=0x7f0b0012;
        public static final int top_bg=0x7f0b0250;
        public static final int top_ly=0x7f0b00a1;
        public static final int top_menu=0x7f0b00a6;
        public static final int trvel_night=0x7f0b015c;
        public static final int trvel_time=0x7f0b0140;
        public static final int trvel_time_in=0x7f0b015b;
        public static final int trvel_time_out=0x7f0b015a;
        public static final int tt=0x7f0b0057;
        public static final int tvInNew=0x7f0b00ce;
        public static final int txvDateTitle=0x7f0b002c;
        public static final int txvDay=0x7f0b002a;
        public static final int txvHolidayLabel=0x7f0b0029;
        public static final int txvPrice=0x7f0b002b;
        public static final int type_change=0x7f0b011d;
        public static final int type_count=0x7f0b011c;
        public static final int type_item=0x7f0b027c;
        public static final int type_layout=0x7f0b0223;
        public static final int type_layout_add=0x7f0b0220;
        public static final int type_list=0x7f0b022c;
        public static final int type_ly=0x7f0b0032;
        public static final int type_name=0x7f0b0118;
        public static final int type_time=0x7f0b011b;
        public static final int type_title=0x7f0b0100;
        public static final int umeng_socialize_action_comment_im=0x7f0b01a5;
        public static final int umeng_socialize_action_comment_tv=0x7f0b01a6;
        public static final int umeng_socialize_action_like_tv=0x7f0b01aa;
        public static final int umeng_socialize_action_pv_im=0x7f0b01b2;
        public static final int umeng_socialize_action_pv_tv=0x7f0b01b3;
        public static final int umeng_socialize_action_share_im=0x7f0b01ad;
        public static final int umeng_socialize_action_share_tv=0x7f0b01ae;
        public static final int umeng_socialize_action_user_center_im=0x7f0b01b0;
        public static final int umeng_socialize_action_user_center_tv=0x7f0b01b1;
        public static final int umeng_socialize_alert_body=0x7f0b01bb;
        public static final int umeng_socialize_alert_button=0x7f0b01bd;
        public static final int umeng_socialize_alert_footer=0x7f0b01bc;
        public static final int umeng_socialize_avatar_imv=0x7f0b019a;
        public static final int umeng_socialize_bind_cancel=0x7f0b01c4;
        public static final int umeng_socialize_bind_douban=0x7f0b01c2;
        public static final int umeng_socialize_bind_no_tip=0x7f0b01c3;
        public static final int umeng_socialize_bind_qzone=0x7f0b01be;
        public static final int umeng_socialize_bind_renren=0x7f0b01c1;
        public static final int umeng_socialize_bind_sina=0x7f0b01c0;
        public static final int umeng_socialize_bind_tel=0x7f0b01bf;
        public static final int umeng_socialize_comment_avatar=0x7f0b01c7;
        public static final int umeng_socialize_comment_bt=0x7f0b01a4;
        public static final int umeng_socialize_comment_item=0x7f0b01c5;
        public static final int umeng_socialize_comment_item_content=0x7f0b01c9;
        public static final int umeng_socialize_comment_item_has_location=0x7f0b01cb;
        public static final int umeng_socialize_comment_item_name=0x7f0b01c8;
        public static final int umeng_socialize_comment_item_profile_gp=0x7f0b01c6;
        public static final int umeng_socialize_comment_item_time=0x7f0b01ca;
        public static final int umeng_socialize_comment_list=0x7f0b01d5;
        public static final int umeng_socialize_comment_list_progress=0x7f0b01d6;
        public static final int umeng_socialize_comment_more_root=0x7f0b01cf;
        public static final int umeng_socialize_comment_write=0x7f0b01d4;
        public static final int umeng_socialize_content=0x7f0b01d0;
        public static final int umeng_socialize_divider=0x7f0b0217;
        public static final int umeng_socialize_first_area=0x7f0b01da;
        public static final int umeng_socialize_first_area_title=0x7f0b01d9;
        public static final int umeng_socialize_follow=0x7f0b01df;
        public static final int umeng_socialize_follow_check=0x7f0b01e0;
        public static final int umeng_socialize_follow_layout=0x7f0b01f1;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0b01dd;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0b019c;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0b019e;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0b019d;
        public static final int umeng_socialize_funcation_area=0x7f0b01a3;
        public static final int umeng_socialize_ic=0x7f0b020b;
        public static final int umeng_socialize_icon=0x7f0b0214;
        public static final int umeng_socialize_info=0x7f0b01ce;
        public static final int umeng_socialize_like_bt=0x7f0b01a7;
        public static final int umeng_socialize_like_bt_progress=0x7f0b01ab;
        public static final int umeng_socialize_like_bt_show=0x7f0b01a8;
        public static final int umeng_socialize_like_icon=0x7f0b01a9;
        public static final int umeng_socialize_line_edit=0x7f0b01d3;
        public static final int umeng_socialize_line_serach=0x7f0b01b5;
        public static final int umeng_socialize_list_fds=0x7f0b0197;
        public static final int umeng_socialize_list_fds_root=0x7f0b0199;
        public static final int umeng_socialize_list_progress=0x7f0b0198;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0b0196;
        public static final int umeng_socialize_load_error=0x7f0b0209;
        public static final int umeng_socialize_location_ic=0x7f0b01e7;
        public static final int umeng_socialize_location_progressbar=0x7f0b01e8;
        public static final int umeng_socialize_loginAddr=0x7f0b0210;
        public static final int umeng_socialize_loginButton=0x7f0b020f;
        public static final int umeng_socialize_loginNm=0x7f0b020d;
        public static final int umeng_socialize_login_switch=0x7f0b020e;
        public static final int umeng_socialize_map=0x7f0b01cc;
        public static final int umeng_socialize_map_invisable=0x7f0b01cd;
        public static final int umeng_socialize_msg=0x7f0b0215;
        public static final int umeng_socialize_pb=0x7f0b01d2;
        public static final int umeng_socialize_platforms_lv=0x7f0b01a1;
        public static final int umeng_socialize_platforms_lv_second=0x7f0b01a2;
        public static final int umeng_socialize_post_comment_bottom_area=0x7f0b01e4;
        public static final int umeng_socialize_post_comment_edittext=0x7f0b01ea;
        public static final int umeng_socialize_post_comment_fetch_img=0x7f0b01eb;
        public static final int umeng_socialize_post_comment_location=0x7f0b01e5;
        public static final int umeng_socialize_post_comment_previewImg=0x7f0b01e6;
        public static final int umeng_socialize_post_comment_titlebar=0x7f0b01e3;
        public static final int umeng_socialize_post_cws_ic=0x7f0b01ec;
        public static final int umeng_socialize_post_cws_selected=0x7f0b01ed;
        public static final int umeng_socialize_post_fetch_image=0x7f0b01f9;
        public static final int umeng_socialize_post_ws_area=0x7f0b01e9;
        public static final int umeng_socialize_progress=0x7f0b01b9;
        public static final int umeng_socialize_second_area=0x7f0b01dc;
        public static final int umeng_socialize_second_area_title=0x7f0b01db;
        public static final int umeng_socialize_share_area=0x7f0b0211;
        public static final int umeng_socialize_share_at=0x7f0b01f3;
        public static final int umeng_socialize_share_bottom_area=0x7f0b01f0;
        public static final int umeng_socialize_share_bt=0x7f0b01ac;
        public static final int umeng_socialize_share_config_area=0x7f0b0213;
        public static final int umeng_socialize_share_edittext=0x7f0b01f7;
        public static final int umeng_socialize_share_info=0x7f0b01a0;
        public static final int umeng_socialize_share_location=0x7f0b01f2;
        public static final int umeng_socialize_share_previewImg=0x7f0b01f4;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0b01f6;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0b01f5;
        public static final int umeng_socialize_share_root=0x7f0b01ee;
        public static final int umeng_socialize_share_titlebar=0x7f0b01ef;
        public static final int umeng_socialize_share_tv=0x7f0b0212;
        public static final int umeng_socialize_share_word_num=0x7f0b01f8;
        public static final int umeng_socialize_shareboard_image=0x7f0b01fe;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0b01ff;
        public static final int umeng_socialize_spinner_img=0x7f0b0200;
        public static final int umeng_socialize_spinner_txt=0x7f0b0201;
        public static final int umeng_socialize_switcher=0x7f0b0195;
        public static final int umeng_socialize_text=0x7f0b01d1;
        public static final int umeng_socialize_text_view=0x7f0b019b;
        public static final int umeng_socialize_tipinfo=0x7f0b01ba;
        public static final int umeng_socialize_title=0x7f0b019f;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0b0202;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0b0203;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0b0204;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0b0207;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0b0208;
        public static final int umeng_socialize_title_middle_left=0x7f0b0205;
        public static final int umeng_socialize_title_middle_right=0x7f0b0206;
        public static final int umeng_socialize_title_tv=0x7f0b020c;
        public static final int umeng_socialize_titlebar=0x7f0b01de;
        public static final int umeng_socialize_toggle=0x7f0b0216;
        public static final int umeng_socialize_ucenter_info=0x7f0b020a;
        public static final int umeng_socialize_user_center_bt=0x7f0b01af;
        public static final int umeng_xp_ScrollView=0x7f0b01d8;
        public static final int unknown=0x7f0b000c;
        public static final int use_add=0x7f0b0109;
        public static final int use_data=0x7f0b013f;
        public static final int use_date=0x7f0b0036;
        public static final int use_push=0x7f0b00a8;
        public static final int use_title=0x7f0b0102;
        public static final int use_type=0x7f0b025e;
        public static final int usedata_ly=0x7f0b0135;
        public static final int user_brithday=0x7f0b0225;
        public static final int user_brithday_ly=0x7f0b023c;
        public static final int user_cantact_ly=0x7f0b0241;
        public static final int user_code=0x7f0b026b;
        public static final int user_comment=0x7f0b0129;
        public static final int user_contact_name=0x7f0b0229;
        public static final int user_data=0x7f0b0136;
        public static final int user_email=0x7f0b0240;
        public static final int user_email_ly=0x7f0b023f;
        public static final int user_encourage=0x7f0b0273;
        public static final int user_feedback=0x7f0b0270;
        public static final int user_feekback_content=0x7f0b022e;
        public static final int user_feekback_email=0x7f0b0230;
        public static final int user_feekback_phone=0x7f0b022f;
        public static final int user_function=0x7f0b026f;
        public static final int user_grid=0x7f0b009d;
        public static final int user_icon=0x7f0b008e;
        public static final int user_icon_ly=0x7f0b0232;
        public static final int user_icons=0x7f0b0114;
        public static final int user_idcard=0x7f0b023b;
        public static final int user_idcard_ly=0x7f0b023a;
        public static final int user_info_user_email_next=0x7f0b0239;
        public static final int user_info_user_nickname_next=0x7f0b0235;
        public static final int user_login=0x7f0b014b;
        public static final int user_logout=0x7f0b0243;
        public static final int user_ly=0x7f0b00c1;
        public static final int user_name=0x7f0b00c2;
        public static final int user_name_ly=0x7f0b0236;
        public static final int user_nick=0x7f0b008f;
        public static final int user_nick_ly=0x7f0b0233;
        public static final int user_nickname=0x7f0b0234;
        public static final int user_nologin_order=0x7f0b021d;
        public static final int user_old_pwd=0x7f0b027e;
        public static final int user_phone=0x7f0b023e;
        public static final int user_phone_ly=0x7f0b023d;
        public static final int user_pwd=0x7f0b027f;
        public static final int user_pwd_confirm=0x7f0b0280;
        public static final int user_pwd_ly=0x7f0b0242;
        public static final int user_qa=0x7f0b0274;
        public static final int user_recommend=0x7f0b0271;
        public static final int user_recommend_app=0x7f0b0275;
        public static final int user_reg=0x7f0b00cf;
        public static final int user_register=0x7f0b021c;
        public static final int user_reset_bt=0x7f0b026d;
        public static final int user_reset_captcha_bt=0x7f0b0245;
        public static final int user_reset_input_phone=0x7f0b0244;
        public static final int user_reset_repwd=0x7f0b026c;
        public static final int user_sex=0x7f0b0238;
        public static final int user_sex_ly=0x7f0b0237;
        public static final int user_tuiguang=0x7f0b0278;
        public static final int user_updata_type=0x7f0b027d;
        public static final int user_update_version=0x7f0b0276;
        public static final int version=0x7f0b026e;
        public static final int version_prog=0x7f0b0072;
        public static final int version_prog_text=0x7f0b0073;
        public static final int version_tx=0x7f0b0277;
        public static final int view_more_coment=0x7f0b012a;
        public static final int view_more_question=0x7f0b0131;
        public static final int vp_activity=0x7f0b00d0;
        public static final int wan_ly=0x7f0b0095;
        public static final int wan_tx=0x7f0b0096;
        public static final int wave1=0x7f0b00a2;
        public static final int wave2=0x7f0b00a3;
        public static final int wave3=0x7f0b00a4;
        public static final int webView=0x7f0b01e1;
        public static final int web_tx=0x7f0b0264;
        public static final int wechat_cric_ly=0x7f0b012c;
        public static final int wechat_ly=0x7f0b012b;
        public static final int weibo_ly=0x7f0b012e;
        public static final int woman=0x7f0b027b;
        public static final int wrap_content=0x7f0b001d;
        public static final int wx_pay_layout=0x7f0b014d;
        public static final int yinlian_pay_layout=0x7f0b014e;
    }
    public static final class layout {
        /** <p>取值为 @layout/actionsheet  
         */
        public static final int actionsheet=0x7f030000;
        /** <p>取值为 @layout/address_info  
         */
        public static final int address_info=0x7f030001;
        /** <p>取值为 @layout/calender_act_calender  
         */
        public static final int calender_act_calender=0x7f030002;
        /** <p>取值为 @layout/calender_item_date  
         */
        public static final int calender_item_date=0x7f030003;
        /** <p>取值为 @layout/calender_view_calender  
         */
        public static final int calender_view_calender=0x7f030004;
        /** <p>取值为 @layout/change_option_dialog  
         */
        public static final int change_option_dialog=0x7f030005;
        /** <p>取值为 @layout/city_list_item  
         */
        public static final int city_list_item=0x7f030006;
        /** <p>取值为 @layout/city_setting  
         */
        public static final int city_setting=0x7f030007;
        /** <p>取值为 @layout/com_facebook_activity_layout  
         */
        public static final int com_facebook_activity_layout=0x7f030008;
        /** <p>取值为 @layout/com_facebook_login_fragment  
         */
        public static final int com_facebook_login_fragment=0x7f030009;
        /** <p>取值为 @layout/com_facebook_tooltip_bubble  
         */
        public static final int com_facebook_tooltip_bubble=0x7f03000a;
        /** <p>取值为 @layout/comment  
         */
        public static final int comment=0x7f03000b;
        /** <p>取值为 @layout/comment_detail  
         */
        public static final int comment_detail=0x7f03000c;
        /** <p>取值为 @layout/comment_dialog  
         */
        public static final int comment_dialog=0x7f03000d;
        /** <p>取值为 @layout/comment_item  
         */
        public static final int comment_item=0x7f03000e;
        /** <p>取值为 @layout/comment_user_icon  
         */
        public static final int comment_user_icon=0x7f03000f;
        /** <p>取值为 @layout/common_toast  
         */
        public static final int common_toast=0x7f030010;
        /** <p>取值为 @layout/coupon_dialog  
         */
        public static final int coupon_dialog=0x7f030011;
        /** <p>取值为 @layout/coupon_item  
         */
        public static final int coupon_item=0x7f030012;
        /** <p>取值为 @layout/custom_bt_dialog  
         */
        public static final int custom_bt_dialog=0x7f030013;
        /** <p>取值为 @layout/custom_dialog  
         */
        public static final int custom_dialog=0x7f030014;
        /** <p>取值为 @layout/custom_version_dialog  
         */
        public static final int custom_version_dialog=0x7f030015;
        /** <p>取值为 @layout/customize_item  
         */
        public static final int customize_item=0x7f030016;
        /** <p>取值为 @layout/customize_list  
         */
        public static final int customize_list=0x7f030017;
        /** <p>取值为 @layout/discover_list_itme  
         */
        public static final int discover_list_itme=0x7f030018;
        /** <p>取值为 @layout/discover_manage_itme  
         */
        public static final int discover_manage_itme=0x7f030019;
        /** <p>取值为 @layout/discover_user_itme  
         */
        public static final int discover_user_itme=0x7f03001a;
        /** <p>取值为 @layout/empty_pg  
         */
        public static final int empty_pg=0x7f03001b;
        /** <p>取值为 @layout/fragment_city  
         */
        public static final int fragment_city=0x7f03001c;
        /** <p>取值为 @layout/fragment_customize  
         */
        public static final int fragment_customize=0x7f03001d;
        /** <p>取值为 @layout/fragment_discover  
         */
        public static final int fragment_discover=0x7f03001e;
        /** <p>取值为 @layout/fragment_holiday  
         */
        public static final int fragment_holiday=0x7f03001f;
        /** <p>取值为 @layout/fragment_home  
         */
        public static final int fragment_home=0x7f030020;
        /** <p>取值为 @layout/fragment_home_top  
         */
        public static final int fragment_home_top=0x7f030021;
        /** <p>取值为 @layout/fragment_mine  
         */
        public static final int fragment_mine=0x7f030022;
        /** <p>取值为 @layout/fragment_mine_top  
         */
        public static final int fragment_mine_top=0x7f030023;
        /** <p>取值为 @layout/fragment_show  
         */
        public static final int fragment_show=0x7f030024;
        /** <p>取值为 @layout/general_list  
         */
        public static final int general_list=0x7f030025;
        /** <p>取值为 @layout/gps_ly  
         */
        public static final int gps_ly=0x7f030026;
        /** <p>取值为 @layout/guide_fragment  
         */
        public static final int guide_fragment=0x7f030027;
        /** <p>取值为 @layout/guide_fragment1  
         */
        public static final int guide_fragment1=0x7f030028;
        /** <p>取值为 @layout/guide_fragment2  
         */
        public static final int guide_fragment2=0x7f030029;
        /** <p>取值为 @layout/guide_fragment3  
         */
        public static final int guide_fragment3=0x7f03002a;
        /** <p>取值为 @layout/guide_fragment4  
         */
        public static final int guide_fragment4=0x7f03002b;
        /** <p>取值为 @layout/guide_viewpager  
         */
        public static final int guide_viewpager=0x7f03002c;
        /** <p>取值为 @layout/holiday_itme  
         */
        public static final int holiday_itme=0x7f03002d;
        /** <p>取值为 @layout/holiday_list  
         */
        public static final int holiday_list=0x7f03002e;
        /** <p>取值为 @layout/holiday_pro_itme  
         */
        public static final int holiday_pro_itme=0x7f03002f;
        /** <p>取值为 @layout/home_banner_dialog  
         */
        public static final int home_banner_dialog=0x7f030030;
        /** <p>取值为 @layout/home_collect_item  
         */
        public static final int home_collect_item=0x7f030031;
        /** <p>取值为 @layout/hotcity_item  
         */
        public static final int hotcity_item=0x7f030032;
        /** <p>取值为 @layout/hotkey_itme  
         */
        public static final int hotkey_itme=0x7f030033;
        /** <p>取值为 @layout/imge_select  
         */
        public static final int imge_select=0x7f030034;
        /** <p>取值为 @layout/index_index1  
         */
        public static final int index_index1=0x7f030035;
        /** <p>取值为 @layout/index_index2  
         */
        public static final int index_index2=0x7f030036;
        /** <p>取值为 @layout/index_index3  
         */
        public static final int index_index3=0x7f030037;
        /** <p>取值为 @layout/index_insterest_item  
         */
        public static final int index_insterest_item=0x7f030038;
        /** <p>取值为 @layout/index_insterest_update  
         */
        public static final int index_insterest_update=0x7f030039;
        /** <p>取值为 @layout/index_item  
         */
        public static final int index_item=0x7f03003a;
        /** <p>取值为 @layout/list_item_camera  
         */
        public static final int list_item_camera=0x7f03003b;
        /** <p>取值为 @layout/list_item_folder  
         */
        public static final int list_item_folder=0x7f03003c;
        /** <p>取值为 @layout/list_item_image  
         */
        public static final int list_item_image=0x7f03003d;
        /** <p>取值为 @layout/load_more  
         */
        public static final int load_more=0x7f03003e;
        /** <p>取值为 @layout/loading_dialog  
         */
        public static final int loading_dialog=0x7f03003f;
        /** <p>取值为 @layout/main_tab_layout  
         */
        public static final int main_tab_layout=0x7f030040;
        /** <p>取值为 @layout/mark_item  
         */
        public static final int mark_item=0x7f030041;
        /** <p>取值为 @layout/messenger_button_send_blue_large  
         */
        public static final int messenger_button_send_blue_large=0x7f030042;
        /** <p>取值为 @layout/messenger_button_send_blue_round  
         */
        public static final int messenger_button_send_blue_round=0x7f030043;
        /** <p>取值为 @layout/messenger_button_send_blue_small  
         */
        public static final int messenger_button_send_blue_small=0x7f030044;
        /** <p>取值为 @layout/messenger_button_send_white_large  
         */
        public static final int messenger_button_send_white_large=0x7f030045;
        /** <p>取值为 @layout/messenger_button_send_white_round  
         */
        public static final int messenger_button_send_white_round=0x7f030046;
        /** <p>取值为 @layout/messenger_button_send_white_small  
         */
        public static final int messenger_button_send_white_small=0x7f030047;
        /** <p>取值为 @layout/multi_image_item  
         */
        public static final int multi_image_item=0x7f030048;
        /** <p>取值为 @layout/multip_pop  
         */
        public static final int multip_pop=0x7f030049;
        /** <p>取值为 @layout/multiple_desc_item  
         */
        public static final int multiple_desc_item=0x7f03004a;
        /** <p>取值为 @layout/multiple_info_item  
         */
        public static final int multiple_info_item=0x7f03004b;
        /** <p>取值为 @layout/multiple_info_left  
         */
        public static final int multiple_info_left=0x7f03004c;
        /** <p>取值为 @layout/multiple_tx  
         */
        public static final int multiple_tx=0x7f03004d;
        /** <p>取值为 @layout/nearby_item  
         */
        public static final int nearby_item=0x7f03004e;
        /** <p>取值为 @layout/net_img_item  
         */
        public static final int net_img_item=0x7f03004f;
        /** <p>取值为 @layout/order_group_option_item  
         */
        public static final int order_group_option_item=0x7f030050;
        /** <p>取值为 @layout/order_option_item  
         */
        public static final int order_option_item=0x7f030051;
        public static final int pay_order_info=0x7f0300c6;
        /** <p>取值为 @layout/payment_fail  
         */
        public static final int payment_fail=0x7f030052;
        /** <p>取值为 @layout/payment_success  
         */
        public static final int payment_success=0x7f030053;
        /** <p>取值为 @layout/pro_address  
         */
        public static final int pro_address=0x7f030054;
        /** <p>取值为 @layout/pro_comment_item  
         */
        public static final int pro_comment_item=0x7f030055;
        /** <p>取值为 @layout/pro_comments  
         */
        public static final int pro_comments=0x7f030056;
        /** <p>取值为 @layout/pro_group  
         */
        public static final int pro_group=0x7f030057;
        /** <p>取值为 @layout/pro_list_item  
         */
        public static final int pro_list_item=0x7f030058;
        /** <p>取值为 @layout/pro_multiple  
         */
        public static final int pro_multiple=0x7f030059;
        /** <p>取值为 @layout/pro_multiple_submit  
         */
        public static final int pro_multiple_submit=0x7f03005a;
        /** <p>取值为 @layout/pro_pay  
         */
        public static final int pro_pay=0x7f03005b;
        /** <p>取值为 @layout/pro_qa  
         */
        public static final int pro_qa=0x7f03005c;
        /** <p>取值为 @layout/pro_qa_add  
         */
        public static final int pro_qa_add=0x7f03005d;
        /** <p>取值为 @layout/pro_question_item  
         */
        public static final int pro_question_item=0x7f03005e;
        /** <p>取值为 @layout/pro_question_list_item  
         */
        public static final int pro_question_list_item=0x7f03005f;
        /** <p>取值为 @layout/pro_recommend_item  
         */
        public static final int pro_recommend_item=0x7f030060;
        /** <p>取值为 @layout/pro_reservation_item  
         */
        public static final int pro_reservation_item=0x7f030061;
        /** <p>取值为 @layout/pro_share  
         */
        public static final int pro_share=0x7f030062;
        /** <p>取值为 @layout/pro_single  
         */
        public static final int pro_single=0x7f030063;
        /** <p>取值为 @layout/pro_single_free  
         */
        public static final int pro_single_free=0x7f030064;
        /** <p>取值为 @layout/pro_single_hotel_submit  
         */
        public static final int pro_single_hotel_submit=0x7f030065;
        /** <p>取值为 @layout/pro_single_info_itme  
         */
        public static final int pro_single_info_itme=0x7f030066;
        /** <p>取值为 @layout/pro_single_order_itme  
         */
        public static final int pro_single_order_itme=0x7f030067;
        /** <p>取值为 @layout/pro_single_submit  
         */
        public static final int pro_single_submit=0x7f030068;
        /** <p>取值为 @layout/pro_single_view  
         */
        public static final int pro_single_view=0x7f030069;
        /** <p>取值为 @layout/reservation_dialog  
         */
        public static final int reservation_dialog=0x7f03006a;
        /** <p>取值为 @layout/search_layout  
         */
        public static final int search_layout=0x7f03006b;
        /** <p>取值为 @layout/search_pro_itme  
         */
        public static final int search_pro_itme=0x7f03006c;
        /** <p>取值为 @layout/section_title  
         */
        public static final int section_title=0x7f03006d;
        /** <p>取值为 @layout/shake_umeng_socialize_scrshot_snapshot  
         */
        public static final int shake_umeng_socialize_scrshot_snapshot=0x7f03006e;
        /** <p>取值为 @layout/shake_umeng_socialize_share_dlg  
         */
        public static final int shake_umeng_socialize_share_dlg=0x7f03006f;
        /** <p>取值为 @layout/share_item  
         */
        public static final int share_item=0x7f030070;
        /** <p>取值为 @layout/splash  
         */
        public static final int splash=0x7f030071;
        /** <p>取值为 @layout/subimt_coupon_item  
         */
        public static final int subimt_coupon_item=0x7f030072;
        /** <p>取值为 @layout/swipe_delete_item  
         */
        public static final int swipe_delete_item=0x7f030073;
        /** <p>取值为 @layout/tab_item_view  
         */
        public static final int tab_item_view=0x7f030074;
        /** <p>取值为 @layout/tab_item_view2  
         */
        public static final int tab_item_view2=0x7f030075;
        /** <p>取值为 @layout/text_expand_item  
         */
        public static final int text_expand_item=0x7f030076;
        /** <p>取值为 @layout/top_banner  
         */
        public static final int top_banner=0x7f030077;
        /** <p>取值为 @layout/top_city  
         */
        public static final int top_city=0x7f030078;
        /** <p>取值为 @layout/topic_list_itme  
         */
        public static final int topic_list_itme=0x7f030079;
        /** <p>取值为 @layout/traffic_dialog  
         */
        public static final int traffic_dialog=0x7f03007a;
        /** <p>取值为 @layout/umeng_bak_at_list  
         */
        public static final int umeng_bak_at_list=0x7f03007b;
        /** <p>取值为 @layout/umeng_bak_at_list_item  
         */
        public static final int umeng_bak_at_list_item=0x7f03007c;
        /** <p>取值为 @layout/umeng_bak_platform_item_simple  
         */
        public static final int umeng_bak_platform_item_simple=0x7f03007d;
        /** <p>取值为 @layout/umeng_bak_platform_selector_dialog  
         */
        public static final int umeng_bak_platform_selector_dialog=0x7f03007e;
        /** <p>取值为 @layout/umeng_socialize_actionbar  
         */
        public static final int umeng_socialize_actionbar=0x7f03007f;
        /** <p>取值为 @layout/umeng_socialize_at_item  
         */
        public static final int umeng_socialize_at_item=0x7f030080;
        /** <p>取值为 @layout/umeng_socialize_at_overlay  
         */
        public static final int umeng_socialize_at_overlay=0x7f030081;
        /** <p>取值为 @layout/umeng_socialize_at_view  
         */
        public static final int umeng_socialize_at_view=0x7f030082;
        /** <p>取值为 @layout/umeng_socialize_base_alert_dialog  
         */
        public static final int umeng_socialize_base_alert_dialog=0x7f030083;
        /** <p>取值为 @layout/umeng_socialize_base_alert_dialog_button  
         */
        public static final int umeng_socialize_base_alert_dialog_button=0x7f030084;
        /** <p>取值为 @layout/umeng_socialize_bind_select_dialog  
         */
        public static final int umeng_socialize_bind_select_dialog=0x7f030085;
        /** <p>取值为 @layout/umeng_socialize_comment_content  
         */
        public static final int umeng_socialize_comment_content=0x7f030086;
        /** <p>取值为 @layout/umeng_socialize_comment_detail  
         */
        public static final int umeng_socialize_comment_detail=0x7f030087;
        /** <p>取值为 @layout/umeng_socialize_comment_detail_nomap  
         */
        public static final int umeng_socialize_comment_detail_nomap=0x7f030088;
        /** <p>取值为 @layout/umeng_socialize_comment_item  
         */
        public static final int umeng_socialize_comment_item=0x7f030089;
        /** <p>取值为 @layout/umeng_socialize_comment_more  
         */
        public static final int umeng_socialize_comment_more=0x7f03008a;
        /** <p>取值为 @layout/umeng_socialize_comment_view  
         */
        public static final int umeng_socialize_comment_view=0x7f03008b;
        /** <p>取值为 @layout/umeng_socialize_composer_header  
         */
        public static final int umeng_socialize_composer_header=0x7f03008c;
        /** <p>取值为 @layout/umeng_socialize_facebook_login_activity_layout  
         */
        public static final int umeng_socialize_facebook_login_activity_layout=0x7f03008d;
        /** <p>取值为 @layout/umeng_socialize_failed_load_page  
         */
        public static final int umeng_socialize_failed_load_page=0x7f03008e;
        /** <p>取值为 @layout/umeng_socialize_full_alert_dialog  
         */
        public static final int umeng_socialize_full_alert_dialog=0x7f03008f;
        /** <p>取值为 @layout/umeng_socialize_full_alert_dialog_item  
         */
        public static final int umeng_socialize_full_alert_dialog_item=0x7f030090;
        /** <p>取值为 @layout/umeng_socialize_full_curtain  
         */
        public static final int umeng_socialize_full_curtain=0x7f030091;
        /** <p>取值为 @layout/umeng_socialize_oauth_dialog  
         */
        public static final int umeng_socialize_oauth_dialog=0x7f030092;
        /** <p>取值为 @layout/umeng_socialize_post_comment  
         */
        public static final int umeng_socialize_post_comment=0x7f030093;
        /** <p>取值为 @layout/umeng_socialize_post_comment_platform  
         */
        public static final int umeng_socialize_post_comment_platform=0x7f030094;
        /** <p>取值为 @layout/umeng_socialize_post_share  
         */
        public static final int umeng_socialize_post_share=0x7f030095;
        /** <p>取值为 @layout/umeng_socialize_pull_to_refresh_header  
         */
        public static final int umeng_socialize_pull_to_refresh_header=0x7f030096;
        /** <p>取值为 @layout/umeng_socialize_shareboard_item  
         */
        public static final int umeng_socialize_shareboard_item=0x7f030097;
        /** <p>取值为 @layout/umeng_socialize_simple_spinner_item  
         */
        public static final int umeng_socialize_simple_spinner_item=0x7f030098;
        /** <p>取值为 @layout/umeng_socialize_titile_bar  
         */
        public static final int umeng_socialize_titile_bar=0x7f030099;
        /** <p>取值为 @layout/umeng_socialize_titile_bar_comment  
         */
        public static final int umeng_socialize_titile_bar_comment=0x7f03009a;
        /** <p>取值为 @layout/umeng_socialize_ucenter  
         */
        public static final int umeng_socialize_ucenter=0x7f03009b;
        /** <p>取值为 @layout/umeng_socialize_ucenter_platform_item  
         */
        public static final int umeng_socialize_ucenter_platform_item=0x7f03009c;
        /** <p>取值为 @layout/user_brithday  
         */
        public static final int user_brithday=0x7f03009d;
        /** <p>取值为 @layout/user_center_login  
         */
        public static final int user_center_login=0x7f03009e;
        /** <p>取值为 @layout/user_collect  
         */
        public static final int user_collect=0x7f03009f;
        /** <p>取值为 @layout/user_comments  
         */
        public static final int user_comments=0x7f0300a0;
        /** <p>取值为 @layout/user_contact  
         */
        public static final int user_contact=0x7f0300a1;
        /** <p>取值为 @layout/user_contact_add  
         */
        public static final int user_contact_add=0x7f0300a2;
        /** <p>取值为 @layout/user_contact_edit  
         */
        public static final int user_contact_edit=0x7f0300a3;
        /** <p>取值为 @layout/user_contact_item  
         */
        public static final int user_contact_item=0x7f0300a4;
        /** <p>取值为 @layout/user_coupon_index  
         */
        public static final int user_coupon_index=0x7f0300a5;
        /** <p>取值为 @layout/user_coupon_item  
         */
        public static final int user_coupon_item=0x7f0300a6;
        /** <p>取值为 @layout/user_documents  
         */
        public static final int user_documents=0x7f0300a7;
        /** <p>取值为 @layout/user_email  
         */
        public static final int user_email=0x7f0300a8;
        /** <p>取值为 @layout/user_feedback  
         */
        public static final int user_feedback=0x7f0300a9;
        /** <p>取值为 @layout/user_idcard  
         */
        public static final int user_idcard=0x7f0300aa;
        /** <p>取值为 @layout/user_info  
         */
        public static final int user_info=0x7f0300ab;
        /** <p>取值为 @layout/user_login  
         */
        public static final int user_login=0x7f0300ac;
        /** <p>取值为 @layout/user_login_bind  
         */
        public static final int user_login_bind=0x7f0300ad;
        /** <p>取值为 @layout/user_message_index  
         */
        public static final int user_message_index=0x7f0300ae;
        /** <p>取值为 @layout/user_message_info  
         */
        public static final int user_message_info=0x7f0300af;
        /** <p>取值为 @layout/user_message_item  
         */
        public static final int user_message_item=0x7f0300b0;
        /** <p>取值为 @layout/user_mobile  
         */
        public static final int user_mobile=0x7f0300b1;
        /** <p>取值为 @layout/user_mobile_bind  
         */
        public static final int user_mobile_bind=0x7f0300b2;
        /** <p>取值为 @layout/user_name  
         */
        public static final int user_name=0x7f0300b3;
        /** <p>取值为 @layout/user_nick  
         */
        public static final int user_nick=0x7f0300b4;
        /** <p>取值为 @layout/user_no_login_order  
         */
        public static final int user_no_login_order=0x7f0300b5;
        /** <p>取值为 @layout/user_nologin_order  
         */
        public static final int user_nologin_order=0x7f0300b6;
        /** <p>取值为 @layout/user_order  
         */
        public static final int user_order=0x7f0300b7;
        public static final int user_order_info=0x7f0300c7;
        /** <p>取值为 @layout/user_order_info_group  
         */
        public static final int user_order_info_group=0x7f0300b8;
        /** <p>取值为 @layout/user_order_info_hotel  
         */
        public static final int user_order_info_hotel=0x7f0300b9;
        /** <p>取值为 @layout/user_order_info_ticket  
         */
        public static final int user_order_info_ticket=0x7f0300ba;
        /** <p>取值为 @layout/user_order_item  
         */
        public static final int user_order_item=0x7f0300bb;
        /** <p>取值为 @layout/user_protocol  
         */
        public static final int user_protocol=0x7f0300bc;
        /** <p>取值为 @layout/user_recommend_app  
         */
        public static final int user_recommend_app=0x7f0300bd;
        /** <p>取值为 @layout/user_register  
         */
        public static final int user_register=0x7f0300be;
        /** <p>取值为 @layout/user_reset_pwd  
         */
        public static final int user_reset_pwd=0x7f0300bf;
        /** <p>取值为 @layout/user_setting  
         */
        public static final int user_setting=0x7f0300c0;
        /** <p>取值为 @layout/user_sex  
         */
        public static final int user_sex=0x7f0300c1;
        /** <p>取值为 @layout/user_type_item  
         */
        public static final int user_type_item=0x7f0300c2;
        /** <p>取值为 @layout/user_update_pwd  
         */
        public static final int user_update_pwd=0x7f0300c3;
        /** <p>取值为 @layout/wx_pay_result  
         */
        public static final int wx_pay_result=0x7f0300c4;
        /** <p>取值为 @layout/yuzhuang_layout  
         */
        public static final int yuzhuang_layout=0x7f0300c5;
        /** image picker screen (profile area) */
        public static final int multi_image_selector=0x7f0300d7;
    }
    public static final class raw {
        public static final int music=0x7f050000;
        public static final int shake_sound=0x7f050001;
    }
    public static final class string {
        public static final int add_contact=0x7f060084;
        public static final int app_name=0x7f060071;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f060011;
        public static final int com_facebook_image_download_unknown_error=0x7f06000d;
        public static final int com_facebook_internet_permission_error_message=0x7f06000b;
        public static final int com_facebook_internet_permission_error_title=0x7f06000a;
        public static final int com_facebook_like_button_liked=0x7f060001;
        public static final int com_facebook_like_button_not_liked=0x7f060000;
        public static final int com_facebook_loading=0x7f060009;
        public static final int com_facebook_loginview_cancel_action=0x7f060008;
        public static final int com_facebook_loginview_log_in_button=0x7f060003;
        public static final int com_facebook_loginview_log_in_button_long=0x7f060004;
        public static final int com_facebook_loginview_log_out_action=0x7f060007;
        public static final int com_facebook_loginview_log_out_button=0x7f060002;
        public static final int com_facebook_loginview_logged_in_as=0x7f060005;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f060006;
        public static final int com_facebook_requesterror_password_changed=0x7f060012;
        public static final int com_facebook_requesterror_permissions=0x7f060014;
        public static final int com_facebook_requesterror_reconnect=0x7f060013;
        public static final int com_facebook_send_button_text=0x7f06000f;
        public static final int com_facebook_share_button_text=0x7f06000e;
        public static final int com_facebook_tooltip_default=0x7f06000c;
        public static final int disable_idcard=0x7f060077;
        public static final int disable_moible=0x7f060074;
        public static final int down_message=0x7f060083;
        public static final int empty_idcard=0x7f060076;
        public static final int empty_moible=0x7f060073;
        public static final int empty_username=0x7f060075;
        public static final int error_message=0x7f060072;
        public static final int fackback_tx=0x7f060085;
        public static final int flickr_content=0x7f060017;
        public static final int flickr_no_client=0x7f060016;
        public static final int flickr_no_content=0x7f060018;
        public static final int flickr_showword=0x7f060015;
        public static final int folder_all=0x7f060078;
        public static final int holiday=0x7f06007c;
        public static final int idcard_tx=0x7f060087;
        public static final int kakao_content=0x7f06001b;
        public static final int kakao_no_client=0x7f06001a;
        public static final int kakao_no_content=0x7f06001c;
        public static final int kakao_showword=0x7f060019;
        public static final int last_page_tips=0x7f060081;
        public static final int line_content=0x7f060022;
        public static final int line_no_client=0x7f060021;
        public static final int line_no_content=0x7f060023;
        public static final int line_showword=0x7f060020;
        public static final int linkedin_content=0x7f060026;
        public static final int linkedin_no_client=0x7f060025;
        public static final int linkedin_showword=0x7f060024;
        public static final int messenger_send_button_text=0x7f060010;
        public static final int month_title_format=0x7f06007f;
        public static final int msg_amount_limit=0x7f06007b;
        public static final int msg_no_camera=0x7f06007a;
        public static final int network_error=0x7f060089;
        public static final int no_more_data_tips=0x7f06008a;
        public static final int noidcard_tx=0x7f060088;
        public static final int pocket_content=0x7f060029;
        public static final int pocket_no_client=0x7f060028;
        public static final int pocket_showword=0x7f060027;
        public static final int preview=0x7f060079;
        public static final int pull_to_refresh_pull_label=0x7f06002a;
        public static final int pull_to_refresh_refreshing_label=0x7f06002c;
        public static final int pull_to_refresh_release_label=0x7f06002b;
        public static final int pull_to_refresh_tap_label=0x7f06002d;
        public static final int reload_tips=0x7f06008b;
        public static final int response_format_error=0x7f06008c;
        public static final int server_error=0x7f06008d;
        public static final int sold_out=0x7f06007d;
        public static final int today=0x7f06007e;
        public static final int tumblr_content=0x7f060067;
        public static final int tumblr_no_client=0x7f060066;
        public static final int tumblr_no_content=0x7f060068;
        public static final int tumblr_showword=0x7f060065;
        public static final int umeng_example_home_btn_plus=0x7f06005e;
        public static final int umeng_socialize_back=0x7f060031;
        public static final int umeng_socialize_cancel_btn_str=0x7f060061;
        public static final int umeng_socialize_comment=0x7f06002f;
        public static final int umeng_socialize_comment_detail=0x7f060030;
        public static final int umeng_socialize_content_hint=0x7f060060;
        public static final int umeng_socialize_friends=0x7f060033;
        public static final int umeng_socialize_img_des=0x7f060063;
        public static final int umeng_socialize_laiwang_default_content=0x7f06001f;
        public static final int umeng_socialize_login=0x7f06003e;
        public static final int umeng_socialize_login_qq=0x7f06003d;
        public static final int umeng_socialize_msg_hor=0x7f060039;
        public static final int umeng_socialize_msg_min=0x7f060038;
        public static final int umeng_socialize_msg_sec=0x7f060037;
        public static final int umeng_socialize_near_At=0x7f060032;
        public static final int umeng_socialize_network_break_alert=0x7f06002e;
        public static final int umeng_socialize_send=0x7f060034;
        public static final int umeng_socialize_send_btn_str=0x7f060062;
        public static final int umeng_socialize_share=0x7f060064;
        public static final int umeng_socialize_share_content=0x7f06003c;
        public static final int umeng_socialize_text_add_custom_platform=0x7f06005d;
        public static final int umeng_socialize_text_authorize=0x7f060040;
        public static final int umeng_socialize_text_choose_account=0x7f06003f;
        public static final int umeng_socialize_text_comment_hint=0x7f060044;
        public static final int umeng_socialize_text_douban_key=0x7f06005a;
        public static final int umeng_socialize_text_friend_list=0x7f060045;
        public static final int umeng_socialize_text_laiwang_dynamic_key=0x7f06001e;
        public static final int umeng_socialize_text_laiwang_key=0x7f06001d;
        public static final int umeng_socialize_text_loading_message=0x7f060054;
        public static final int umeng_socialize_text_login_fail=0x7f060043;
        public static final int umeng_socialize_text_qq_key=0x7f060057;
        public static final int umeng_socialize_text_qq_zone_key=0x7f060058;
        public static final int umeng_socialize_text_renren_key=0x7f060059;
        public static final int umeng_socialize_text_sina_key=0x7f060056;
        public static final int umeng_socialize_text_tencent_key=0x7f060055;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f060047;
        public static final int umeng_socialize_text_tencent_no_install=0x7f06004a;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f060048;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f060049;
        public static final int umeng_socialize_text_ucenter=0x7f060042;
        public static final int umeng_socialize_text_unauthorize=0x7f060041;
        public static final int umeng_socialize_text_visitor=0x7f060046;
        public static final int umeng_socialize_text_waitting=0x7f06004b;
        public static final int umeng_socialize_text_waitting_message=0x7f060053;
        public static final int umeng_socialize_text_waitting_qq=0x7f060050;
        public static final int umeng_socialize_text_waitting_qzone=0x7f060051;
        public static final int umeng_socialize_text_waitting_redirect=0x7f060052;
        public static final int umeng_socialize_text_waitting_share=0x7f06005f;
        public static final int umeng_socialize_text_waitting_weixin=0x7f06004c;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f06004d;
        public static final int umeng_socialize_text_waitting_yixin=0x7f06004e;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f06004f;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f06005c;
        public static final int umeng_socialize_text_weixin_key=0x7f06005b;
        public static final int umeng_socialize_tip_blacklist=0x7f060035;
        public static final int umeng_socialize_tip_loginfailed=0x7f060036;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f06003a;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f06003b;
        public static final int up_message=0x7f060082;
        public static final int version_news=0x7f060086;
        public static final int whatsapp_content=0x7f06006b;
        public static final int whatsapp_no_client=0x7f06006a;
        public static final int whatsapp_no_content=0x7f06006c;
        public static final int whatsapp_showword=0x7f060069;
        public static final int wrong_selecting_tips=0x7f060080;
        public static final int ynote_content=0x7f06006f;
        public static final int ynote_no_client=0x7f06006e;
        public static final int ynote_no_content=0x7f060070;
        public static final int ynote_showword=0x7f06006d;
    }
    public static final class style {
        public static final int ActionSheet=0x7f09002c;
        public static final int ActionSheetAnimation=0x7f09002b;
        public static final int AppBaseTheme=0x7f090028;
        public static final int CustomProgressDialog=0x7f09002e;
        public static final int Dialog_Fullscreen=0x7f090019;
        public static final int MessengerButton=0x7f090007;
        public static final int MessengerButtonText=0x7f09000e;
        public static final int MessengerButtonText_Blue=0x7f09000f;
        public static final int MessengerButtonText_Blue_Large=0x7f090010;
        public static final int MessengerButtonText_Blue_Small=0x7f090011;
        public static final int MessengerButtonText_White=0x7f090012;
        public static final int MessengerButtonText_White_Large=0x7f090013;
        public static final int MessengerButtonText_White_Small=0x7f090014;
        public static final int MessengerButton_Blue=0x7f090008;
        public static final int MessengerButton_Blue_Large=0x7f090009;
        public static final int MessengerButton_Blue_Small=0x7f09000a;
        public static final int MessengerButton_White=0x7f09000b;
        public static final int MessengerButton_White_Large=0x7f09000c;
        public static final int MessengerButton_White_Small=0x7f09000d;
        public static final int MyRatingBar=0x7f090029;
        public static final int MyRatingBarSmall=0x7f09002a;
        public static final int Notitle_Fullscreen=0x7f09001a;
        public static final int Theme_UMDefault=0x7f090024;
        public static final int Theme_UMDialog=0x7f090023;
        public static final int Trdialog_full=0x7f09002d;
        public static final int com_facebook_button=0x7f090001;
        public static final int com_facebook_button_like=0x7f090002;
        public static final int com_facebook_button_send=0x7f090005;
        public static final int com_facebook_button_share=0x7f090006;
        public static final int com_facebook_loginview_default_style=0x7f090003;
        public static final int com_facebook_loginview_silver_style=0x7f090004;
        public static final int lan_DialogWindowAnim=0x7f090016;
        public static final int line_h=0x7f090030;
        public static final int line_info=0x7f090034;
        public static final int line_sub=0x7f090031;
        public static final int line_three=0x7f090032;
        public static final int line_three_sub=0x7f090033;
        public static final int notitleDialog=0x7f090018;
        public static final int scrshot_dlg_style=0x7f090015;
        public static final int snapshotDialogWindowAnim=0x7f090017;
        public static final int tooltip_bubble_text=0x7f090000;
        public static final int umeng_socialize_action_bar_item_im=0x7f09001c;
        public static final int umeng_socialize_action_bar_item_tv=0x7f09001d;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f09001b;
        public static final int umeng_socialize_dialog_anim_fade=0x7f090021;
        public static final int umeng_socialize_dialog_animations=0x7f090020;
        public static final int umeng_socialize_divider=0x7f090025;
        public static final int umeng_socialize_edit_padding=0x7f090027;
        public static final int umeng_socialize_list_item=0x7f090026;
        public static final int umeng_socialize_popup_dialog=0x7f09001f;
        public static final int umeng_socialize_popup_dialog_anim=0x7f09001e;
        public static final int umeng_socialize_shareboard_animation=0x7f090022;
        public static final int usertext=0x7f09002f;
    }
    public static final class styleable {
        public static final int[] Carousel = {
            0x010100af, 0x01010112, 0x7f01001c, 0x7f01001d,
            0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022
        };
        public static final int Carousel_android_gravity = 0;
        public static final int Carousel_android_animationDuration = 1;
        public static final int Carousel_UseReflection = 2;
        public static final int Carousel_Items = 3;
        public static final int Carousel_SelectedItem = 4;
        public static final int Carousel_maxTheta = 5;
        public static final int Carousel_minQuantity = 6;
        public static final int Carousel_maxQuantity = 7;
        public static final int Carousel_Names = 8;
        public static final int[] CircleImageView = {
            0x7f010046, 0x7f010047, 0x7f010048
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_overlay = 2;
        public static final int CircleImageView_border_width = 0;
        public static final int[] CircleProgressView = {
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
            0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
            0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
            0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
            0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
            0x7f010045
        };
        public static final int CircleProgressView_autoTextColor = 9;
        public static final int CircleProgressView_autoTextSize = 10;
        public static final int CircleProgressView_barColor = 13;
        public static final int CircleProgressView_barColor1 = 14;
        public static final int CircleProgressView_barColor2 = 15;
        public static final int CircleProgressView_barColor3 = 16;
        public static final int CircleProgressView_barWidth = 12;
        public static final int CircleProgressView_startAngle = 17;
        public static final int CircleProgressView_spinColor = 18;
        public static final int CircleProgressView_spinSpeed = 19;
        public static final int CircleProgressView_spinBarLength = 20;
        public static final int CircleProgressView_showTextInSpinningMode = 21;
        public static final int CircleProgressView_rimColor = 22;
        public static final int CircleProgressView_rimWidth = 23;
        public static final int CircleProgressView_contourColor = 24;
        public static final int CircleProgressView_contourSize = 25;
        public static final int CircleProgressView_fillColor = 26;
        public static final int CircleProgressView_seekMode = 27;
        public static final int CircleProgressView_textMode = 28;
        public static final int CircleProgressView_maxValue = 11;
        public static final int CircleProgressView_unitScale = 8;
        public static final int CircleProgressView_textScale = 7;
        public static final int CircleProgressView_unitSize = 6;
        public static final int CircleProgressView_textSize = 5;
        public static final int CircleProgressView_showUnit = 4;
        public static final int CircleProgressView_unitColor = 3;
        public static final int CircleProgressView_textColor = 2;
        public static final int CircleProgressView_unit = 1;
        public static final int CircleProgressView_text = 0;
        public static final int[] ExpandableTextView = {
            0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
            0x7f01004d
        };
        public static final int ExpandableTextView_animAlphaStart = 2;
        public static final int ExpandableTextView_animDuration = 1;
        public static final int ExpandableTextView_collapseDrawable = 4;
        public static final int ExpandableTextView_expandDrawable = 3;
        public static final int ExpandableTextView_maxCollapsedLines = 0;
        public static final int[] FancyCoverFlow = {
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a, 0x7f01001b
        };
        public static final int FancyCoverFlow_actionDistance = 5;
        public static final int FancyCoverFlow_maxRotation = 3;
        public static final int FancyCoverFlow_scaleDownGravity = 4;
        public static final int FancyCoverFlow_unselectedAlpha = 0;
        public static final int FancyCoverFlow_unselectedSaturation = 1;
        public static final int FancyCoverFlow_unselectedScale = 2;
        public static final int[] FlowLayout = {
            0x010100af
        };
        public static final int FlowLayout_android_gravity = 0;
        public static final int[] FlowLayout_Layout = {
            0x010100b3
        };
        public static final int FlowLayout_Layout_android_layout_gravity = 0;
        public static final int[] ImageCoverFlowView = {
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028
        };
        public static final int ImageCoverFlowView_coverflowGravity = 4;
        public static final int ImageCoverFlowView_coverflowLayoutMode = 5;
        public static final int ImageCoverFlowView_reflectionGap = 2;
        public static final int ImageCoverFlowView_reflectionHeight = 1;
        public static final int ImageCoverFlowView_topImageClickEnable = 3;
        public static final int ImageCoverFlowView_visibleImage = 0;
        public static final int[] RatioImageView = {
            0x7f01004e
        };
        public static final int RatioImageView_ratio = 0;
        public static final int[] RoundedCornerImageView = {
            0x7f01004f, 0x7f010050
        };
        public static final int RoundedCornerImageView_mask = 1;
        public static final int RoundedCornerImageView_radiuss = 0;
        public static final int[] SlidingUpPanelLayout = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015
        };
        public static final int SlidingUpPanelLayout_umanoAnchorPoint = 8;
        public static final int SlidingUpPanelLayout_umanoClipPanel = 7;
        public static final int SlidingUpPanelLayout_umanoDragView = 5;
        public static final int SlidingUpPanelLayout_umanoFadeColor = 3;
        public static final int SlidingUpPanelLayout_umanoFlingVelocity = 4;
        public static final int SlidingUpPanelLayout_umanoInitialState = 9;
        public static final int SlidingUpPanelLayout_umanoOverlay = 6;
        public static final int SlidingUpPanelLayout_umanoPanelHeight = 0;
        public static final int SlidingUpPanelLayout_umanoParalaxOffset = 2;
        public static final int SlidingUpPanelLayout_umanoShadowHeight = 1;
        public static final int[] SwipeLayout = {
            0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054
        };
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_horizontalSwipeOffset = 1;
        public static final int SwipeLayout_show_mode = 3;
        public static final int SwipeLayout_verticalSwipeOffset = 2;
        public static final int[] com_facebook_like_view = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b
        };
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        public static final int com_facebook_like_view_com_facebook_style = 3;
        public static final int[] com_facebook_login_view = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        public static final int[] com_facebook_profile_picture_view = {
            0x7f010004, 0x7f010005
        };
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }
}
