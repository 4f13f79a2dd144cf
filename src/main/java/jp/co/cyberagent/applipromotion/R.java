package jp.co.cyberagent.applipromotion;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int applipromotion_back_button=0x7f020000;
        public static final int applipromotion_background_1=0x7f020001;
        public static final int applipromotion_background_2=0x7f020002;
        public static final int applipromotion_background_3=0x7f020003;
        public static final int applipromotion_logo=0x7f020004;
        public static final int applipromotion_tile_1=0x7f020005;
        public static final int applipromotion_tile_2=0x7f020006;
        public static final int applipromotion_tile_3=0x7f020007;
        public static final int ball=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int button=0x7f02000a;
        public static final int course1=0x7f02000b;
        public static final int course1_bunker=0x7f02000c;
        public static final int course1_bunker2=0x7f02000d;
        public static final int course1_pond=0x7f02000e;
        public static final int course2=0x7f02000f;
        public static final int course2_bunker=0x7f020010;
        public static final int course2_pond=0x7f020011;
        public static final int course2_pond_rev=0x7f020012;
        public static final int course3=0x7f020013;
        public static final int course3_bunker=0x7f020014;
        public static final int course3_slope=0x7f020015;
        public static final int course4=0x7f020016;
        public static final int course4_bunker=0x7f020017;
        public static final int course4_pond=0x7f020018;
        public static final int course4_slope=0x7f020019;
        public static final int course5=0x7f02001a;
        public static final int course5_bunker=0x7f02001b;
        public static final int course5_pond=0x7f02001c;
        public static final int course5_slope=0x7f02001d;
        public static final int course6=0x7f02001e;
        public static final int course6_bunker=0x7f02001f;
        public static final int course6_bunker2=0x7f020020;
        public static final int course6_pond1=0x7f020021;
        public static final int course6_pond2=0x7f020022;
        public static final int course7=0x7f020023;
        public static final int course7_bunker=0x7f020024;
        public static final int course7_pond=0x7f020025;
        public static final int course7_slope=0x7f020026;
        public static final int course8=0x7f020027;
        public static final int course8_bunker1=0x7f020028;
        public static final int course8_bunker2=0x7f020029;
        public static final int course8_pond=0x7f02002a;
        public static final int course8_slope1=0x7f02002b;
        public static final int course8_slope1_2=0x7f02002c;
        public static final int course8_slope1_3=0x7f02002d;
        public static final int course8_slope2=0x7f02002e;
        public static final int course9=0x7f02002f;
        public static final int course9_bunker1=0x7f020030;
        public static final int course9_bunker2=0x7f020031;
        public static final int course9_pond=0x7f020032;
        public static final int course9_slope=0x7f020033;
        public static final int cross=0x7f020034;
        public static final int cup=0x7f020035;
        public static final int cupin=0x7f020036;
        public static final int data_bg=0x7f020037;
        public static final int date2=0x7f020038;
        public static final int date3=0x7f020039;
        public static final int hdpi=0x7f02003a;
        public static final int icon=0x7f02003b;
        public static final int mdpi=0x7f02003c;
        public static final int pin=0x7f02003d;
        public static final int rect=0x7f02003e;
        public static final int star=0x7f02003f;
        public static final int titlebg=0x7f020040;
        public static final int background=0x7f020041;
    }
    public static final class id {
        public static final int HelpDialog_Message=0x7f090010;
        public static final int ImmunityDialog_Message=0x7f090016;
        public static final int LlButtonGp=0x7f090024;
        public static final int LvHisList=0x7f090012;
        public static final int MicroAdviewBottom=0x7f090020;
        public static final int TvAddress1=0x7f09001a;
        public static final int TvAddress2=0x7f09001b;
        public static final int TvDeveloper1=0x7f090017;
        public static final int TvDeveloper2=0x7f090018;
        public static final int TvDeveloper3=0x7f090019;
        public static final int TvMai2=0x7f09001d;
        public static final int TvMail1=0x7f09001c;
        public static final int TvRelease1=0x7f09001e;
        public static final int TvRelease2=0x7f09001f;
        public static final int TvTitle=0x7f090011;
        public static final int btnAgreement=0x7f090025;
        public static final int btnAllClear=0x7f090013;
        public static final int btnApp=0x7f090014;
        public static final int btnBack=0x7f090015;
        public static final int btnClose=0x7f090022;
        public static final int btnHistory=0x7f09000e;
        public static final int btnRrefusal=0x7f090026;
        public static final int btnStart=0x7f09000d;
        public static final int dummy=0x7f090007;
        public static final int editText1=0x7f090002;
        public static final int fluctAdviewBottom=0x7f09000f;
        public static final int imageButtonBack=0x7f090006;
        public static final int imageViewLogo=0x7f090008;
        public static final int layout_adstirView=0x7f090000;
        public static final int linearLayoutBody=0x7f090009;
        public static final int linearLayoutFooter=0x7f09000b;
        public static final int linearLayoutHeader=0x7f090005;
        public static final int linearLayoutHeaderDummy=0x7f090004;
        public static final int llAppCView=0x7f090001;
        public static final int microAdviewTop=0x7f090021;
        public static final int progressBar1=0x7f090003;
        public static final int termofusewebview=0x7f090023;
        public static final int webViewWall=0x7f09000a;
        public static final int webview=0x7f09000c;
    }
    public static final class anim {
        public static final int applipromotion_wall_animation_none=0x7f040000;
        public static final int applipromotion_wall_animation_open_exit=0x7f040001;
        public static final int applipromotion_wall_animation_zoom_in_with_fade_in=0x7f040002;
        public static final int applipromotion_wall_animation_zoom_out_with_fade_out=0x7f040003;
    }
    public static final class layout {
        public static final int adstirviewbottom=0x7f030000;
        public static final int adstirviewtop=0x7f030001;
        public static final int appcviewtop=0x7f030002;
        public static final int applipromotion_loading=0x7f030003;
        public static final int applipromotion_main=0x7f030004;
        public static final int developerinfoactvity=0x7f030005;
        public static final int entranceactivity=0x7f030006;
        public static final int fluctviewbottom=0x7f030007;
        public static final int gameactivity=0x7f030008;
        public static final int helpdialog=0x7f030009;
        public static final int history=0x7f03000a;
        public static final int immunitydialog=0x7f03000b;
        public static final int listview=0x7f03000c;
        public static final int menudialog=0x7f03000d;
        public static final int microadviewbottom=0x7f03000e;
        public static final int microadviewtop=0x7f03000f;
        public static final int resultactivity=0x7f030010;
        public static final int termofuseactivity=0x7f030011;
    }
    public static final class raw {
        public static final int golf_cup01=0x7f060000;
        public static final int golf_pt01=0x7f060001;
    }
    public static final class xml {
        public static final int identityproperty=0x7f050000;
    }
    public static final class string {
        public static final int applipromotion_wall_server_url=0x7f070000;
        public static final int applipromotion_wall_test_url=0x7f070001;
        public static final int HelpDialog_Title=0x7f070002;
        public static final int HelpDialog_Message=0x7f070003;
        public static final int InfoDialog_Title=0x7f070004;
        public static final int InfoDialog_OK=0x7f070005;
        public static final int InfoDialog_Developer1=0x7f070006;
        public static final int InfoDialog_Developer2=0x7f070007;
        public static final int InfoDialog_Developer3=0x7f070008;
        public static final int InfoDialog_Address1=0x7f070009;
        public static final int InfoDialog_Address2=0x7f07000a;
        public static final int InfoDialog_Mail1=0x7f07000b;
        public static final int InfoDialog_Mail2=0x7f07000c;
        public static final int InfoDialog_Release1=0x7f07000d;
        public static final int InfoDialog_Release2=0x7f07000e;
        public static final int dialog_title=0x7f07000f;
        public static final int dialog_btnOK=0x7f070010;
        public static final int dialog_btnCancel=0x7f070011;
        public static final int InfoDialog_NotUse=0x7f070013;
        public static final int InfoDialog_Use=0x7f070012;
        public static final int menu_info=0x7f070014;
        public static final int menu_help=0x7f070015;
        public static final int menu_policy=0x7f070016;
        public static final int Net_dialog_Title=0x7f070017;
        public static final int Net_dialog_Message=0x7f070018;
        public static final int Questions_PleaseWait=0x7f070019;
        public static final int Questions_Loading=0x7f07001a;
        public static final int hello=0x7f07001b;
        public static final int app_name=0x7f07001c;
        public static final int History_ClearMessage=0x7f07001d;
        public static final int History_ReturnBtn=0x7f07001e;
        public static final int History_DeleteBtn=0x7f07001f;
        public static final int History_Title=0x7f070020;
        public static final int Title_StartBtn=0x7f070021;
        public static final int Title_HistoryBtn=0x7f070022;
        public static final int ImmunityDialog_Title=0x7f070023;
        public static final int ImmunityDialog_Message=0x7f070024;
    }
    public static final class style {
        public static final int MyDialog=0x7f080000;
        public static final int Theme_Transparent=0x7f080001;
    }
}
