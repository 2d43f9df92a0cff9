package com.nornefen.ebay;

public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int slide_in_from_bottom=0x7f040001;
        public static final int slide_in_from_top=0x7f040002;
        public static final int slide_out_bottom=0x7f040003;
        public static final int slide_out_to_bottom=0x7f040004;
        public static final int slide_out_to_top=0x7f040005;
    }
    public static final class array {
        public static final int arabic_num=0x7f0a0000;
    }
    public static final class attr {
        public static final int border_color=0x7f01000a;
        public static final int border_width=0x7f010009;
        public static final int corner_radius=0x7f010008;
        public static final int is_oval=0x7f01000c;
        public static final int ptrAdapterViewBackground=0x7f010000;
        public static final int ptrAnimationStyle=0x7f010007;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrMode=0x7f010004;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int round_background=0x7f01000b;
    }
    public static final class color {
        public static final int Brandcolor2TextColor=0x7f06000a;
        public static final int HomeIconTextColor=0x7f060008;
        public static final int InnerBGColor=0x7f06000e;
        public static final int PrimaryTextColorHtml=0x7f060000;
        public static final int SecondaryTextHtml=0x7f060001;
        public static final int SecondaryTextHtml1=0x7f060003;
        public static final int SideBarSlectedColor=0x7f06000c;
        public static final int SideBarUnSlectedColor=0x7f06000d;
        public static final int SideBarbgColor=0x7f06000b;
        public static final int TeritaryTextHtml=0x7f060002;
        public static final int WhiteTranslucentBGColor=0x7f060009;
        public static final int black=0x7f060004;
        public static final int coffeecolor=0x7f06000f;
        public static final int dividercolor=0x7f060006;
        public static final int listcolor_trans=0x7f060007;
        public static final int text_select=0x7f060012;
        public static final int text_tab_selected=0x7f060010;
        public static final int text_tab_unselected=0x7f060011;
        public static final int white=0x7f060005;
    }
    public static final class dimen {
        public static final int BalloonPadding=0x7f07001b;
        public static final int BalloonSize=0x7f07001c;
        public static final int BoxHeight=0x7f07001d;
        public static final int BoxHeight1=0x7f07001e;
        public static final int ImageSize=0x7f07001f;
        public static final int ImageSize1=0x7f070020;
        public static final int ImageSize2=0x7f070021;
        public static final int ImageSize3=0x7f070022;
        public static final int EditBoxHeight=0x7f070024;
        public static final int SidePadding=0x7f070023;
        public static final int TabHeight=0x7f070025;
        public static final int GalleryHeight=0x7f070026;
        public static final int GalleryImageHeight=0x7f070027;
        public static final int ImageWidth=0x7f070028;
        public static final int ImageHeight=0x7f070029;
        public static final int GalleryImageWidth=0x7f07002a;
        public static final int GalleryImageTop=0x7f07002b;
        public static final int ButtonSize=0x7f07002c;
        public static final int BigButtonSize=0x7f07002d;
        public static final int ToggleSize=0x7f07002e;
        public static final int TextView=0x7f07002f;
        public static final int WheelSize=0x7f070030;
        public static final int ExtraLargePadding=0x7f070031;
        public static final int ExtraTopMargin=0x7f070032;
        public static final int small_brush=0x7f070033;
        public static final int medium_brush=0x7f070034;
        public static final int large_brush=0x7f070035;
        public static final int tile_size=0x7f070036;
        public static final int veryallpadding=0x7f070037;
        public static final int veryallpadding1=0x7f070038;
        public static final int IslamicHeight=0x7f070039;
        public static final int dashBoardTxt=0x7f07003a;
        public static final int Info_margin=0x7f07003b;
        public static final int HeaderTextSize=0x7f070003;
        public static final int LargerTextSize=0x7f070013;
        public static final int MediumTextSize=0x7f070012;
        public static final int NormalTextSize=0x7f070010;
        public static final int NormalTextSize1=0x7f070011;
        public static final int SmallTextSize=0x7f070014;
        public static final int TopMargin=0x7f070015;
        public static final int TopMargin1=0x7f070016;
        public static final int TopMargin2=0x7f070017;
        public static final int TopMargin3=0x7f070018;
        public static final int TopMargin4=0x7f070019;
        public static final int TopMargin5=0x7f07001a;
        public static final int corner=0x7f07000f;
        public static final int indicator_corner_radius=0x7f070001;
        public static final int indicator_internal_padding=0x7f070002;
        public static final int indicator_right_padding=0x7f070000;
        public static final int largePadding=0x7f07000c;
        public static final int largerPadding11=0x7f07000d;
        public static final int largerPadding111=0x7f07000e;
        public static final int mediumPadding=0x7f07000a;
        public static final int mediumPadding1=0x7f07000b;
        public static final int smallPadding=0x7f070008;
        public static final int smallPadding11=0x7f070009;
        public static final int subHeadSize=0x7f070004;
        public static final int watsappSize=0x7f070005;
        public static final int verysmallpadding=0x7f070006;
        public static final int verysmallpadding1=0x7f070007;
    }
    public static final class drawable {
        public static final int arrow_ar=0x7f020000;
        public static final int arrow_down=0x7f020001;
        public static final int arrow_left_album=0x7f020002;
        public static final int arrow_left_trans_album=0x7f020003;
        public static final int arrow_right=0x7f020004;
        public static final int arrow_right_album=0x7f020005;
        public static final int arrow_right_ar=0x7f020006;
        public static final int arrow_right_trans_album=0x7f020007;
        public static final int arrow_up=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int bg_more=0x7f02000a;
        public static final int blank_map_bar=0x7f02000b;
        public static final int brand_icon=0x7f02000c;
        public static final int btn_small=0x7f02000d;
        public static final int btnsend=0x7f02000e;
        public static final int car_select=0x7f02000f;
        public static final int category_bg=0x7f020010;
        public static final int category_icon=0x7f020011;
        public static final int cross_gray=0x7f020012;
        public static final int default_ptr_drawable=0x7f020013;
        public static final int demo=0x7f020014;
        public static final int doyouknow_select=0x7f020015;
        public static final int dropdown_sel=0x7f020016;
        public static final int dropdown_sel_ar=0x7f020017;
        public static final int editbox_bg=0x7f020018;
        public static final int empty=0x7f020019;
        public static final int envelopeunseleted=0x7f02001a;
        public static final int grid1_sel=0x7f02001b;
        public static final int grid1_unsel=0x7f02001c;
        public static final int grid2_sel=0x7f02001d;
        public static final int grid2_unsel=0x7f02001e;
        public static final int grid3_sel=0x7f02001f;
        public static final int grid3_unsel=0x7f020020;
        public static final int home_select=0x7f020021;
        public static final int ic_launcher=0x7f020022;
        public static final int ic_media_play=0x7f020023;
        public static final int ic_media_playback=0x7f020024;
        public static final int icon_call=0x7f020025;
        public static final int icon_fb=0x7f020026;
        public static final int icon_mail=0x7f020027;
        public static final int icon_share=0x7f020028;
        public static final int icon_tw=0x7f020029;
        public static final int icon_whats=0x7f02002a;
        public static final int indicator_bg_bottom=0x7f02002b;
        public static final int indicator_bg_top=0x7f02002c;
        public static final int language_btn=0x7f02002d;
        public static final int layout_bg=0x7f02002e;
        public static final int left_arrow=0x7f02002f;
        public static final int left_arrow_dim=0x7f020030;
        public static final int line=0x7f020031;
        public static final int list_bg=0x7f020032;
        public static final int logo_devpage=0x7f020033;
        public static final int logo_ebay=0x7f020034;
        public static final int logo_navbar=0x7f020035;
        public static final int model_icon=0x7f020036;
        public static final int modelyear_icon=0x7f020037;
        public static final int more_abtus=0x7f020038;
        public static final int more_contactus=0x7f020039;
        public static final int more_elinks=0x7f02003a;
        public static final int more_insta=0x7f02003b;
        public static final int more_left_arrow=0x7f02003c;
        public static final int more_leza=0x7f02003d;
        public static final int more_right_arrow=0x7f02003e;
        public static final int more_select=0x7f02003f;
        public static final int more_twitter=0x7f020040;
        public static final int navbar=0x7f020041;
        public static final int new_icon=0x7f020042;
        public static final int next_dim=0x7f020043;
        public static final int nextunseleted=0x7f020044;
        public static final int prev_dim=0x7f020045;
        public static final int previousunselected=0x7f020046;
        public static final int pricerange=0x7f020047;
        public static final int refreshhh=0x7f020048;
        public static final int right_arrow=0x7f020049;
        public static final int right_arrow_dim=0x7f02004a;
        public static final int search_btn=0x7f02004b;
        public static final int search_sel=0x7f02004c;
        public static final int search_unsel=0x7f02004d;
        public static final int searchedby=0x7f02004e;
        public static final int selling_select=0x7f02004f;
        public static final int settings_sel=0x7f020050;
        public static final int settings_unsel=0x7f020051;
        public static final int shareapp=0x7f020052;
        public static final int smsunselected=0x7f020053;
        public static final int splash=0x7f020054;
        public static final int tab_div=0x7f020055;
        public static final int tab_douknow_sel=0x7f020056;
        public static final int tab_doyouknow=0x7f020057;
        public static final int tab_home=0x7f020058;
        public static final int tab_home_sel=0x7f020059;
        public static final int tab_more=0x7f02005a;
        public static final int tab_more_sel=0x7f02005b;
        public static final int tab_most=0x7f02005c;
        public static final int tab_most_sel=0x7f02005d;
        public static final int tab_selected=0x7f02005e;
        public static final int tab_selector=0x7f02005f;
        public static final int tab_unselected=0x7f020060;
        public static final int tab_usedcar=0x7f020061;
        public static final int tab_usedcars_sel=0x7f020062;
        public static final int tabbar_bg=0x7f020063;
        public static final int used_icon=0x7f020064;
        public static final int web_select=0x7f020065;
        public static final int wheel_bg=0x7f020066;
        public static final int wheel_val=0x7f020067;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f05005d;
        public static final int RelativeLayout1=0x7f050019;
        public static final int RelativeLayout11=0x7f050084;
        public static final int RelativeLayout2=0x7f050033;
        public static final int WebView01=0x7f05000c;
        public static final int action_settings=0x7f0500ac;
        public static final int arabic=0x7f05009e;
        public static final int backward=0x7f05000e;
        public static final int both=0x7f050003;
        public static final int btnCallus=0x7f05002e;
        public static final int btnComplaint=0x7f050028;
        public static final int btnDetailNewsCancel1=0x7f050098;
        public static final int btnDetailNews_Links=0x7f050099;
        public static final int btnEmail=0x7f05002d;
        public static final int btnGrid1=0x7f050050;
        public static final int btnGrid2=0x7f050051;
        public static final int btnGrid3=0x7f050052;
        public static final int btnPrice=0x7f05007f;
        public static final int btnSearch=0x7f05007b;
        public static final int btnSearchCar=0x7f050045;
        public static final int btnSearchParts=0x7f050040;
        public static final int btnWebsite=0x7f05002f;
        public static final int btnYear=0x7f050083;
        public static final int btomLin=0x7f050031;
        public static final int category_detail=0x7f050055;
        public static final int chkUsed=0x7f050078;
        public static final int circle01=0x7f05007d;
        public static final int circle02=0x7f050081;
        public static final int company=0x7f05009b;
        public static final int coverFlow=0x7f0500a0;
        public static final int disabled=0x7f050000;
        public static final int doUKnwTxt=0x7f050030;
        public static final int edtCompEmail=0x7f050023;
        public static final int edtCompMobile=0x7f050025;
        public static final int edtCompMsg=0x7f050027;
        public static final int edtCompName=0x7f050021;
        public static final int english=0x7f05009d;
        public static final int fbBtn=0x7f050034;
        public static final int flip=0x7f050005;
        public static final int forward=0x7f05000f;
        public static final int gridview=0x7f050006;
        public static final int header=0x7f050046;
        public static final int horizontalScrollView1=0x7f050016;
        public static final int idDivider=0x7f05004a;
        public static final int idName=0x7f050047;
        public static final int idPrice=0x7f050060;
        public static final int idUrl=0x7f050049;
        public static final int idYear=0x7f050061;
        public static final int image=0x7f05009a;
        public static final int imageView1=0x7f05003e;
        public static final int imageView2=0x7f050071;
        public static final int imageView3=0x7f050076;
        public static final int imageView4=0x7f05007a;
        public static final int imgLogo=0x7f05002b;
        public static final int imgMainPage=0x7f050041;
        public static final int imgNews=0x7f050089;
        public static final int imgRightMenu=0x7f05000b;
        public static final int imgShare=0x7f05004e;
        public static final int imgSingleNewsImg=0x7f050097;
        public static final int imgUpcom_ImgSearch=0x7f050048;
        public static final int imgUtilitySub=0x7f050066;
        public static final int ivBanner=0x7f050013;
        public static final int ivLogo=0x7f05009c;
        public static final int linBg=0x7f05004b;
        public static final int linCategoryHead=0x7f050014;
        public static final int linCompMessage=0x7f050026;
        public static final int linComplaintClinicName=0x7f050020;
        public static final int linComplaintEmail=0x7f050022;
        public static final int linComplaintMobile=0x7f050024;
        public static final int linData=0x7f050059;
        public static final int linDev=0x7f050029;
        public static final int linHSV=0x7f05001c;
        public static final int linItemScroll=0x7f050017;
        public static final int linLibraryBgHead=0x7f050018;
        public static final int linLine1=0x7f05008e;
        public static final int linLine2=0x7f050090;
        public static final int linLine3=0x7f050095;
        public static final int linToggle=0x7f05004f;
        public static final int linerTab=0x7f05003a;
        public static final int linkTxt=0x7f0500a9;
        public static final int listView1=0x7f050054;
        public static final int loading=0x7f0500a2;
        public static final int lsComposer=0x7f050053;
        public static final int lstMenu=0x7f05005f;
        public static final int mTlayout=0x7f050056;
        public static final int mailBtn=0x7f050037;
        public static final int next=0x7f050038;
        public static final int nextAlbum=0x7f0500a7;
        public static final int page_controlBanner=0x7f050043;
        public static final int page_controlNews=0x7f050088;
        public static final int pager=0x7f050044;
        public static final int pdBar=0x7f05008a;
        public static final int prev=0x7f050032;
        public static final int prevAlbum=0x7f0500a6;
        public static final int priceMax=0x7f05007e;
        public static final int pullDownFromTop=0x7f050001;
        public static final int pullUpFromBottom=0x7f050002;
        public static final int pull_refresh_scrollview=0x7f05005a;
        public static final int pull_to_refresh_image=0x7f05006c;
        public static final int pull_to_refresh_sub_text=0x7f05006b;
        public static final int pull_to_refresh_text=0x7f05006a;
        public static final int relAnimPrice=0x7f05007c;
        public static final int relAnimYear=0x7f050080;
        public static final int relBanner=0x7f05003f;
        public static final int relBottmWeb=0x7f05000d;
        public static final int relBottomAlbum=0x7f0500a3;
        public static final int relComplaintHead=0x7f05001d;
        public static final int relDOB=0x7f050073;
        public static final int relDetailShare=0x7f050094;
        public static final int relHead=0x7f05004c;
        public static final int relHeading=0x7f050009;
        public static final int relLibrarySubHead1=0x7f05005b;
        public static final int relLinkHeadr=0x7f0500a8;
        public static final int relMenuHead=0x7f05005e;
        public static final int relNewsImg=0x7f050086;
        public static final int relNewsLink1=0x7f050096;
        public static final int relSearchHead=0x7f0500a4;
        public static final int relSingleNewsContent=0x7f050091;
        public static final int relSubLayout=0x7f050063;
        public static final int relSubSubUtility=0x7f050062;
        public static final int relSubUtil=0x7f050064;
        public static final int relSubUtility=0x7f050065;
        public static final int relWeb=0x7f0500aa;
        public static final int relativeLayout01=0x7f05003d;
        public static final int relativeLayout21=0x7f050085;
        public static final int reload=0x7f050010;
        public static final int rlParent=0x7f050012;
        public static final int rotate=0x7f050004;
        public static final int scrollView1=0x7f05001f;
        public static final int scrollView2=0x7f050058;
        public static final int scrollview=0x7f050008;
        public static final int selectBrands=0x7f05006d;
        public static final int selectCategory=0x7f050072;
        public static final int selectModel=0x7f05006f;
        public static final int snoop=0x7f0500a1;
        public static final int spin=0x7f050067;
        public static final int stopBtn=0x7f050011;
        public static final int swipe_viewBanner=0x7f050042;
        public static final int swipe_viewNews=0x7f050087;
        public static final int tab_iv=0x7f05003b;
        public static final int tab_tv=0x7f05003c;
        public static final int tableRow1=0x7f05001b;
        public static final int tblLayout=0x7f05005c;
        public static final int telDetailNewsTitle=0x7f05008b;
        public static final int textView1=0x7f05002a;
        public static final int textView2=0x7f05002c;
        public static final int tvTitle=0x7f05009f;
        public static final int twBtn=0x7f050035;
        public static final int txtBrand=0x7f05006e;
        public static final int txtCategory=0x7f050015;
        public static final int txtComplaintHead=0x7f05001e;
        public static final int txtDOB=0x7f050074;
        public static final int txtDetailNewsContent=0x7f050092;
        public static final int txtDetailNewsCreate_date=0x7f05008d;
        public static final int txtDetailNewsTitle=0x7f05008c;
        public static final int txtDetailPrice=0x7f05008f;
        public static final int txtHead=0x7f05004d;
        public static final int txtHeading=0x7f05000a;
        public static final int txtLibrarybg=0x7f05001a;
        public static final int txtMainHead=0x7f0500a5;
        public static final int txtModel=0x7f050070;
        public static final int txtModelPrice=0x7f050077;
        public static final int txtModelYear=0x7f050075;
        public static final int txtNoResult=0x7f050057;
        public static final int txtPrice=0x7f050069;
        public static final int txtTitle=0x7f050068;
        public static final int txtUsed=0x7f050079;
        public static final int webContent=0x7f050093;
        public static final int webView1=0x7f050039;
        public static final int webViewAbt=0x7f0500ab;
        public static final int webview=0x7f050007;
        public static final int wheelYear=0x7f050082;
        public static final int whtsBtn=0x7f050036;
    }
    public static final class integer {
        public static final int large_size=0x7f080002;
        public static final int medium_size=0x7f080001;
        public static final int small_size=0x7f080000;
    }
    public static final class layout {
        public static final int activity_ebay_main=0x7f030000;
        public static final int activity_web=0x7f030001;
        public static final int banner_item=0x7f030002;
        public static final int category_item_scroll=0x7f030003;
        public static final int category_item_scroll1=0x7f030004;
        public static final int contactus_activity=0x7f030005;
        public static final int developers_page=0x7f030006;
        public static final int do_u_know=0x7f030007;
        public static final int do_you_know_tab=0x7f030008;
        public static final int home_activity=0x7f030009;
        public static final int home_tab=0x7f03000a;
        public static final int item_composer_header=0x7f03000b;
        public static final int links_composer=0x7f03000c;
        public static final int list_activity=0x7f03000d;
        public static final int list_item=0x7f03000e;
        public static final int menu_activity=0x7f03000f;
        public static final int more_tab=0x7f030010;
        public static final int most_selling_composer=0x7f030011;
        public static final int most_selling_item=0x7f030012;
        public static final int most_selling_tab=0x7f030013;
        public static final int projects_item=0x7f030014;
        public static final int pull_to_refresh_header=0x7f030015;
        public static final int search_parts=0x7f030016;
        public static final int single_news=0x7f030017;
        public static final int spinner_items=0x7f030018;
        public static final int splash=0x7f030019;
        public static final int tab=0x7f03001a;
        public static final int tab_pg=0x7f03001b;
        public static final int used_cars_tab=0x7f03001c;
        public static final int usedcar_activity=0x7f03001d;
        public static final int view_img=0x7f03001e;
        public static final int view_main=0x7f03001f;
        public static final int web_activity=0x7f030020;
    }
    public static final class menu {
        public static final int ebay_main=0x7f0c0000;
    }
    public static final class string {
        public static final int about_developers=0x7f090021;
        public static final int about_us=0x7f09001c;
        public static final int action_settings=0x7f090007;
        public static final int alert=0x7f090031;
        public static final int all_fields_required=0x7f090032;
        public static final int any=0x7f09001b;
        public static final int app_name=0x7f090006;
        public static final int brand=0x7f090014;
        public static final int build_apps=0x7f09000d;
        public static final int call_us=0x7f090038;
        public static final int cancel=0x7f090022;
        public static final int category=0x7f090016;
        public static final int contact_us=0x7f09001e;
        public static final int description=0x7f090029;
        public static final int details=0x7f090030;
        public static final int developer_line1=0x7f090036;
        public static final int developer_line2=0x7f090037;
        public static final int do_you_know_tab=0x7f090011;
        public static final int done=0x7f09002b;
        public static final int e_links=0x7f09001d;
        public static final int email=0x7f090027;
        public static final int email_us=0x7f090039;
        public static final int engines_tab=0x7f090010;
        public static final int hello_world=0x7f090008;
        public static final int home_tab=0x7f09000e;
        public static final int instagram=0x7f090020;
        public static final int kd=0x7f09002f;
        public static final int last_updated=0x7f09000c;
        public static final int loading=0x7f090009;
        public static final int max_price=0x7f090018;
        public static final int mobile=0x7f090028;
        public static final int model=0x7f090015;
        public static final int more_tab=0x7f090012;
        public static final int most_selling_tab=0x7f09000f;
        public static final int name=0x7f090026;
        public static final int no=0x7f090024;
        public static final int no_result=0x7f09002d;
        public static final int ok=0x7f090025;
        public static final int plz_chk_internet=0x7f09003a;
        public static final int plz_enter_valid_email=0x7f090033;
        public static final int price=0x7f09002e;
        public static final int pull_down_to_refresh=0x7f09000a;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f090003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f090005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f090004;
        public static final int pull_to_refresh_pull_label=0x7f090000;
        public static final int pull_to_refresh_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_release_label=0x7f090001;
        public static final int release_to_refresh=0x7f09000b;
        public static final int search=0x7f09001a;
        public static final int search_parts=0x7f090013;
        public static final int search_result=0x7f09002c;
        public static final int share_text=0x7f09003b;
        public static final int submit=0x7f09002a;
        public static final int success_message=0x7f090034;
        public static final int twitter=0x7f09001f;
        public static final int unsuccess_message=0x7f090035;
        public static final int used_part=0x7f090019;
        public static final int year=0x7f090017;
        public static final int yes=0x7f090023;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.nornefen.ebay:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.nornefen.ebay:ptrAnimationStyle}</code></td><td>The Animation Style to use when pulling the Views.</td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.nornefen.ebay:ptrDrawable}</code></td><td>A drawable to use as the background of the Refreshable View.</td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.nornefen.ebay:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.nornefen.ebay:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.nornefen.ebay:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.nornefen.ebay:ptrMode}</code></td><td>The Mode that is currently enabled.</td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.nornefen.ebay:ptrShowIndicator}</code></td><td>Whether the Indicator overlay(s) should be used.</td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrShowIndicator
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
          <p>This symbol is the offset where the {@link com.nornefen.ebay.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
      
      
          @attr name com.nornefen.ebay:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        /**
          <p>The Animation Style to use when pulling the Views.
      
          @attr name com.nornefen.ebay:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 7;
        /**
          <p>A drawable to use as the background of the Refreshable View.
      
      
          @attr name com.nornefen.ebay:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.nornefen.ebay.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
      
      
          @attr name com.nornefen.ebay:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.nornefen.ebay.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
      
      
          @attr name com.nornefen.ebay:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.nornefen.ebay.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
      
      
          @attr name com.nornefen.ebay:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>The Mode that is currently enabled.
      
          @attr name com.nornefen.ebay:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>Whether the Indicator overlay(s) should be used.
      
          @attr name com.nornefen.ebay:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /** Attributes that can be used with a RoundedImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_border_color com.nornefen.ebay:border_color}</code></td><td>The color of the border.</td></tr>
           <tr><td><code>{@link #RoundedImageView_border_width com.nornefen.ebay:border_width}</code></td><td>The width of the border.</td></tr>
           <tr><td><code>{@link #RoundedImageView_corner_radius com.nornefen.ebay:corner_radius}</code></td><td>The radius of the corner.</td></tr>
           <tr><td><code>{@link #RoundedImageView_is_oval com.nornefen.ebay:is_oval}</code></td><td>Whether the RoundedImageView is an oval or not.</td></tr>
           <tr><td><code>{@link #RoundedImageView_round_background com.nornefen.ebay:round_background}</code></td><td>Whether the background is round or not.</td></tr>
           </table>
           @see #RoundedImageView_android_scaleType
           @see #RoundedImageView_border_color
           @see #RoundedImageView_border_width
           @see #RoundedImageView_corner_radius
           @see #RoundedImageView_is_oval
           @see #RoundedImageView_round_background
         */
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#scaleType}
          attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
          <p>The color of the border.
      
          @attr name com.nornefen.ebay:border_color
        */
        public static final int RoundedImageView_border_color = 3;
        /**
          <p>The width of the border.
      
          @attr name com.nornefen.ebay:border_width
        */
        public static final int RoundedImageView_border_width = 2;
        /**
          <p>The radius of the corner.
      
          @attr name com.nornefen.ebay:corner_radius
        */
        public static final int RoundedImageView_corner_radius = 1;
        /**
          <p>Whether the RoundedImageView is an oval or not.
      
          @attr name com.nornefen.ebay:is_oval
        */
        public static final int RoundedImageView_is_oval = 5;
        /**
          <p>Whether the background is round or not.
      
          @attr name com.nornefen.ebay:round_background
        */
        public static final int RoundedImageView_round_background = 4;
    };
}
