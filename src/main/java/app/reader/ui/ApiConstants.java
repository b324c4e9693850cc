/*
 * Holds the network endpoints the app calls as public static strings: a block of host base
 * addresses first, then endpoint fields that each join one host with a handler path and often a
 * fixed method query parameter. Every endpoint value is computed once, when the class is first
 * initialized, by reading the host fields at that moment. Callers read the fields directly and
 * append their own query text to endpoints that end in a question mark or an open parameter such
 * as order_no= or url=.
 */
package app.reader.ui;

import app.reader.anim.TextUtils2;

/**
 * Declares only static fields and no methods, so every member is read as ApiConstants.name. Java
 * runs these initializers in textual order, which is why the host block must stay above every
 * endpoint that reads a host; moving an endpoint above its host would make it read a null host.
 */
public class ApiConstants {
    //Static HOST
    public static String appHost = "https://app.studyportal.example";
    /**
     * Host fields are neither final nor private, so other code may reassign them, but each
     * endpoint keeps the host value it read during class initialization; reassigning serviceHost
     * later, for example, leaves bookDetailUrl on the old base.
     */
    public static String serviceHost = "https://service.bookportal.example";
    public static String eHost = "https://e.studyportal.example";
    public static String tkHost = "https://tk.studyportal.example";
    public static String staticHost = "https://g.studyportal.example";
    public static String wwwHost = "https://www.studyportal.example";
    public static String rootHost = "https://studyportal.example";
    public static String wxHost = "https://wx.studyportal.example";
    public static String liveHost = "https://zhibo.studyportal.example";
    public static String userHost = "https://user.studyportal.example";
    public static String bookHost = "https://book.studyportal.example";
    public static String videoHost = "https://videofms.studyportal.example";
    /**
     * The rtmp scheme marks a streaming address for a media player, not an HTTP base, so an
     * ordinary HTTP client cannot fetch it.
     */
    public static String rtmpHost = "rtmp://videofms.studyportal.example";
    public static String centerHost = "https://centerp.studyportal.example";
    /**
     * This host and adminTkHost use plain http and a different parent domain from the https hosts
     * above.
     */
    public static String mobileTkHost = "http://mobiletk.sc.stagesite.example/";
    public static String adminTkHost = "http://admintk.sc.stagesite.example";

    //Static URL
    public static final String stylesheetUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/stylesheet.css?v=20200721");
    /**
     * Each TextUtils2.appendTwo call gets its own new, empty StringBuilder together with a host
     * and a path, so no builder is shared between fields. Fields written with + instead, such as
     * setUserFeedbackReadedUrl below, use ordinary string concatenation.
     */
    public static final String mArtCssUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/M-Art.css");
    /**
     * Feedback endpoints go to wwwHost rather than appHost; the next field uses the same handler
     * path and differs only in its method value.
     */
    public static final String feedbackSaveUrl = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/Topper/Ajax/AppFeedback.ashx?method=SaveTKFeedBack");
    private static final String setUserFeedbackReadedUrl = wwwHost+ "/Topper/Ajax/AppFeedback.ashx?method=SetUserFeedbackReaded";
    /**
     * This field and newestUrl share one handler path and a pageSize of 20 written into the
     * string, so the size changes only by editing these constants.
     */
    public static final String recommandUrl = appHost + "/Book/Index.ashx?method=Recommand&pageSize=20";
    private static final String newestUrl = appHost + "/Book/Index.ashx?method=Newest&pageSize=20";
    /**
     * Ends with a bare question mark, so the caller appends the whole query string, its first pair
     * directly after the question mark and later pairs joined with ampersands; a second question
     * mark would not start a new query.
     */
    public static final String ebookCategoryUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/EbookCatagory.ashx?");
    /**
     * The positionCode and isValid values are fixed in the string, so every request made with this
     * field asks for the same position and validity filter.
     */
    private static final String ebookBannerUrl = appHost + "/AD/A_AD.ashx?method=List&positionCode=CategoryPageTop&isValid=1";
    private static final String ebookReadNumUrl = appHost + "/App/StatisticsHandler/Statistics.ashx?method=GetTotalStatic";
    /**
     * Public but not final, like many endpoints here, so any class can replace it at run time;
     * final fields such as ebookCategoryUrl cannot be reassigned.
     */
    public static String appCourseListUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/App_Exam/AppExam.ashx?method=getAppCourseList");
    public static String ebookReaderResourceUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/ScEbookReaderResource.json");
    /**
     * Built on tkHost rather than appHost, so sending these requests to another server means
     * changing tkHost before this class initializes.
     */
    public static String tikuDetailsUrl = TextUtils2.appendTwo(new StringBuilder(), tkHost, "/app/GetTikuDetails_Rsa_IncludeTimeLimit.ashx?");
    public static String certificationUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/Certification/Certification.ashx?");
    /**
     * This field and the private one below share the handler path and differ only in the method
     * name; the private one can be read only from inside this class.
     */
    public static final String mobileLoginUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=MobileOpenLogin");
    private static final String mobileLoginUrlNotYDT = appHost + "/app/UserHandler/UserAccount.ashx?method=MobileOpenLogin20200615";

    /**
     * Built on userHost with an open query, so the caller appends the parameters for the image
     * request.
     */
    public static String captchaUrl = TextUtils2.appendTwo(new StringBuilder(), userHost, "/CodeImage.aspx?");
    public static String sendVoiceSmsUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/GetSMS.ashx?method=SendVoiceMsg");
    /**
     * The registration, need-registration and password endpoints all target the same UserAccount
     * handler on appHost and are told apart solely by the method value, so another account action
     * means another field with a different method string.
     */
    public static String regValidateUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=GeneralRegValidateCodeWithYanZhengMa20200615");
    public static final String registerUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=MobileUserRegisterWithValidateCode20200615");
    public static String isNeedRegUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=IsNeedReg20200615");
    public static final String loginUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=MobileUserLogin");
    public static String changePasswordValidateUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=ChangePasswordValidate20200615");
    public static String changePasswordUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=ChangePassword20200615");
    /**
     * Same handler as the fields above but with an open query and no method value, so the caller
     * builds every parameter itself.
     */
    public static String userAccountUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?");
    /**
     * These rootHost pages carry no query at all and are used as complete page addresses.
     */
    public static String yearVipXyUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/yearvipxy");
    public static String yearVipUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/yearvip");
    public static String wxImage1Url = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/app/WxFirstPage/weixin/20170724173625987.png");
    public static String wxImage2Url = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/app/WxFirstPage/weixin/20170724173808233.png");
    public static String wxImage3Url = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/app/WxFirstPage/weixin/20210604173649163.png");
    public static String wxImage4Url = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/app/WxFirstPage/weixin/20210604173004739.png");
    public static String rechargeUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/chongzhi");
    //页面引导配置
    private static final String pageConfigUrl = appHost + "/App/ServiceConfig/AppPageConfig.ashx?method=GetPageConf&truepageid=65&pageid=1";
    /**
     * Differs from pageConfigUrl only by the pageid value and by having no truepageid;
     * pageConfig4Url further down follows the same pattern with pageid=4.
     */
    public static final String pageConfigUrl3 = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/ServiceConfig/AppPageConfig.ashx?method=GetPageConf&pageid=3");
    public static String vipStatusUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=GetVipStatus");
    //圈套書配套数据
    public static String quanTaoBooksUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/GetQuanTaoBooks.ashx?");
    public static final String bookDetailUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/GetBookDetail_Rsa_Include_LimitTime.ashx?");
    //订单
    public static final String ebookOrderUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/EBook/EBookOrderHandle.ashx?");
    public static final String couponCutUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/Coupon.ashx?method=GetCouponCut");
    public static final String b2cbfbUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/B2CBFB");
    public static final String ebookOrderForBfbUrl = appHost + "/app/UserHandler/Coupon.ashx?method=GetMyCouponForOrder";
    public static final String rechargeAliPayUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/EBook/EBookAliPayHandle.ashx?method=DoRecharge");
    /**
     * Ends with order_no=, so the order number is appended directly: with order number 1001 the
     * request address is this string followed by 1001, and appending nothing leaves the parameter
     * empty.
     */
    public static String paymentUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/EBook/EBookAliPayHandle.ashx?method=DoPayment&order_no=");
    public static final String yuEBuyUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/Recharge/YuE/ajax.ashx?method=Buy");
    public static final String composeYueBuyUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/EBook/EBookAliPayHandle.ashx?method=ComposeYueBuy");
    /**
     * This field and the next send the same UpdateOrderClerk method to two different handlers on
     * serviceHost.
     */
    public static String orderClerkUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/MemberOrder.ashx?method=UpdateOrderClerk");
    public static String tkOrderClerkUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/tkMemberOrder.ashx?method=UpdateOrderClerk");
    public static final String queryYuEUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=QueryYuE");
    //Ask
    public static final String talkListUrl = appHost + "/app/TalkHandler/TalkQuery.ashx?method=GetAllByParam2&userListNum=3";
    /**
     * Talk queries are split across hosts: this one goes to wxHost with GetAllByParam4, while
     * talkListUrl and talkSimpleUrl use appHost.
     */
    public static String talkQueryUrl = TextUtils2.appendTwo(new StringBuilder(), wxHost, "/handle/usertalk/TalkQuery.ashx?method=GetAllByParam4");
    public static String talkSimpleUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/TalkHandler/TalkQuery.ashx?method=GetSimple");
    public static final String addTalkReplyUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkReply.ashx?method=AddTalkReply");
    public static final String addReplyReplyUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkReply.ashx?method=AddReplyReply");
    public static final String deleteTalkUrl = appHost + "/App/TalkHandler/TalkReply.ashx?method=DeleteTalk";
    public static final String deleteReplyUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/TalkHandler/TalkReply.ashx?method=DeleteReply");
    //收藏
    public static final String isCollectionUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/CollectionHandler/Collection.ashx?method=IsCollection");
    /**
     * Add and delete go to the same Collection handler as isCollectionUrl and differ only in the
     * method value.
     */
    public static final String addCollectionUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/CollectionHandler/Collection.ashx?method=AddCollection");
    public static final String deleteCollectionUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/CollectionHandler/Collection.ashx?method=DeleteCollection2");
    /**
     * This endpoint and yuEPayUrl select their operation with an action parameter instead of
     * method, so code that builds or rewrites these queries must keep that parameter name.
     */
    public static String createOrderUrl = TextUtils2.appendTwo(new StringBuilder(), wxHost, "/handle/PresentService.ashx?action=createOrder");
    public static String yuEPayUrl = TextUtils2.appendTwo(new StringBuilder(), wxHost, "/handle/PresentService.ashx?action=yuEPay");
    /**
     * The gift endpoints share one handler on serviceHost and differ only in the method value.
     */
    public static String sendGiftUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/BookGift/Gift.ashx?method=SendGift");
    public static final String ebookGiftsUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/BookGift/Gift.ashx?method=GetEbookGifts");
    public static final String giftCategoryUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/BookGift/Gift.ashx?method=GetGiftCategory");
    public static final String giftsUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/BookGift/Gift.ashx?method=GetGifts");
    public static String zhishiShopUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/ZhishiShopHandler/ZhiShiShop.ashx?");
    /**
     * Everything after the # is a URL fragment, which stays in the browser and is not sent to the
     * server, so anything appended after the trailing slash reaches only the page's own script.
     */
    public static String userCenterUrl = TextUtils2.appendTwo(new StringBuilder(), wxHost, "/#/userCenter/userHome/");
    public static String provinceCityXmlUrl = TextUtils2.appendTwo(new StringBuilder(), bookHost, "/xml/province_city.xml");
    public static final String ebookQueryUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/AppEbookQuery.ashx?");
    public static String productSecondInfoUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/ProductSecondInfo.ashx?");
    private static final String alumniShareOldUrl = appHost + "/App/AlumniCircleShareHandler/AlumniCircleShare.ashx?method=GetArticleByHxID";
    public static final String alumniShareUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/AlumniCircleShareHandler/AlumniCircleShare.ashx?method=GetAlumniShare");
    public static String packageChooseUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/PackageChooseSkipTushu.ashx?method=Choose");
    public static String choosePriceUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/DaYinOrderQuery.ashx?method=ChoosePrice");
    public static final String liveCourseUrl = TextUtils2.appendTwo(new StringBuilder(), liveHost, "/App/CourseService.ashx?Action=GetLiveCourse");
    //book buy redirect url
    public static String buyStep1Url = TextUtils2.appendTwo(new StringBuilder(), bookHost, "/book/buyStep1.aspx?");
    public static String ebookTkListUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/PlatBookPublish_EbookTK_DetailBlock.ashx?method=List");
    public static String dayinDescUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/DayinDesc.ashx?method=Get");
    public static String dayinDescWithIdUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/DayinDesc.ashx?method=GetWithID");
    public static String readCountUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/ReadCount.ashx?");
    public static String mainImagesUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/PlatBookPublish_EbookTK_Main_Images.ashx?method=List");
    /**
     * A complete literal address that reads no host field, so changing the hosts above does not
     * affect it; shiduUrl, aesKeyUrl and allQuestionsUrl below are literal in the same way.
     */
    public static String shareLinkUrl =  "http://shortlink.example/t/83c485";
    //package
    public static final String exchangePackageUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/AppPackageHandle.ashx?method=ExchangePackage");
    public static final String pageConfig4Url = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/ServiceConfig/AppPageConfig.ashx?method=GetPageConf&pageid=4");
    /**
     * Ends with url=, so the address passed there should be percent-encoded by the caller; an
     * unencoded & or ? inside it would be read as part of this query instead.
     */
    public static final String twoDCodeUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/BookService.ashx?method=Get2DUrl&url=");
    // IP
    public static String ipLookupUrl = "http://whois.pconline.com.cn/ipJson.jsp?json=true";
    public static String shiduUrl = "http://read.studyportal.example/shidu/";
    public static final String videoUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/EBook/EbookVideoHandle.ashx?method=video");
    public static String xuexiAgentUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/Book/XuexiAgent.ashx?method=Get");
    public static String elementListUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/ComProductElement/ElementIncude.ashx?method=ListElement");
    public static String bookCatalogUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/GetBookCatalogForApp.aspx?");
    public static final String bookImagesUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/AppMakerPublish.ashx?method=GetBookImages");
    public static String aesKeyUrl = "http://service.sc.stagesite.example/EbookAes/Handler.ashx?method=GetKey";
    /**
     * The three study record endpoints use a capitalized Method parameter, unlike most fields
     * here, so code that builds or parses these queries must keep that spelling.
     */
    public static String ebookStudyRecordUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/StudyHistory/EbookStudyRecord.ashx?Method=Add");
    public static String videoStudyRecordUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/StudyHistory/VideoStudyRecord.ashx?Method=Add");
    public static String tkStudyRecordUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/StudyHistory/TKStudyRecord.ashx?Method=Add");
    public static String chapVideoSafeUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/Ebook/EbookVideoHandle.ashx?method=GetChapVideoSafeUrl");
    // note
    public static final String deleteTalkProductUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkProduct.ashx?method=DeleteTalk");
    public static final String updateEbookNoteUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkEBookPage.ashx?method=UpdateEbookNote2");
    public static final String addNotesUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkEBookPage.ashx?method=AddNotes");
    // EbookFeedback
    public static final String ebookFeedbackUrl = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/Topper/Ajax/AppFeedback.ashx?method=SaveEBookFeedBack");
    // elibrary
    public static final String digitalLibraryUrl = TextUtils2.appendTwo(new StringBuilder(), eHost, "/DigitalLibrary/ajax.aspx?action=GetNewest");
    public static String securityDomainUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/GlobalConfig.ashx?method=GetEbookReaderSecurityDomain");
    // read_end
    public static final String readEndUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/ReadEnd.html?");
    // TK version
    public static final String tkVersionsUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/TKDownload.ashx?method=GetVersions");
    //Live
    public static String liveBaseUrl = TextUtils2.appendTwo(new StringBuilder(), liveHost, "");
    //kefu
    public static String kefuUrl = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/kefu");
    /**
     * Like twoDCodeUrl, this ends with url=, so the appended address needs percent-encoding; the
     * field is private, so only this class can read it.
     */
    private static String payByWxUrl = appHost + "/WxPayAPI130/example/NativeH5Pay.ashx?url=";
    // new QuePlanPractice
    public static final String getPaperAnswerSheetNewUrl = appHost + "/TK/QuePlanPractice.ashx?method=GetPaperAnswerSheetNew_v2";
    /**
     * Unlike getPaperAnswerSheetNewUrl above, this handler address is a literal and does not
     * follow appHost.
     */
    public static String allQuestionsUrl = "http://app.sc.stagesite.example/TK/QuePlanPractice.ashx?method=GetAllQuestinByKeyPlan";
    //TKLearnRecord
    public static final String tkLearnRecordUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/TKLearnRecordNewHandler.ashx?");
    //TKFavourites
    public static final String tkFavouritesUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/TKFavouritesNewHandle.ashx?");
    public static String questionErrorUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/QuestionError.ashx?");
    //NewCss
    public static final String tkExerciseCssUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/M-Tk-Exercise-V2.css");
    //Exam
    public static String examDetailUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/ExamDetail.ashx?");
    //ZuoTiRight
    public static final String zuoTiRightUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/ZuoTiRight.ashx?");
    //tongji
    public static String tongJiUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/TK/TKQuestionsHandle.ashx?method=TongJi20190725");
    /**
     * Password updates appear twice: this one uses the UserEdit handler, while changePasswordUrl
     * uses UserAccount.
     */
    public static String updatePasswordUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserEdit.ashx?method=UpdatePassword");
    //Cancellation
    public static String cancellationUrl = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/cancellation/cancellation-agreement.html?");
    //UserFeedBack
    public static final String addUserFeedbackUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkReply.ashx?method=AddUserFeedBack");
    /**
     * These background images all live under the same folder on staticHost, so moving that folder
     * means editing every one of these fields.
     */
    public static final String bodyBgUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/images/bodyBg.png");
    public static final String endBgLUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/images/endBgL.png");
    public static final String endBgRUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/images/endBgR.png");
    public static final String tkBgUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/images/Tk_Mobile_bg0042.png");
    public static final String mobileBgUrl = TextUtils2.appendTwo(new StringBuilder(), staticHost, "/CssModel/bookportal/app/images/Mobile_bg0544.png");
    //Update
    public static final String updateApkUrl = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/Topper/ajax/UpdateApk.ashx?code=stk");
    //queryUserFeedback
    public static final String queryUserFeedbackUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/TalkHandler/TalkQuery.ashx?method=QueryUserFeedback");
    //modifyMyInfo
    public static final String userHeadsUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/userhandler/UserInfo.ashx?method=UserHeads");
    public static final String updateInfoUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/userhandler/UserEdit.ashx?method=UpdateInfo");
    public static final String userDetailsUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/userhandler/UserInfo.ashx?method=GetDetails");
    /**
     * These three private fields use + concatenation and read serviceHost, tkHost and appHost, so
     * they take on the same initialization-time host values as the public fields.
     */
    private static final String bookDetailByVideoUrl = serviceHost + "/app/GetBookDetailBuys_Rsa_Include_LimitTime.ashx?";
    private static final String videoByTKUrl = tkHost +"/app/GetQuestionByUserId_Rsa_IncludeTimeLimit.ashx?";
    private static final String videoByVideoUrl = appHost +"/VideoCourse/Video.ashx?method=BuyList";
    //UserTrack
    public static String userTrackUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserActive.ashx?method=GetUserTrack");
    private static final String userTrackDeleteCollectUrl = wxHost + "/handle/UserTrackHandler.ashx?method=DeleteFavor";
    //Log
    public static final String appDownloadLogUrl = TextUtils2.appendTwo(new StringBuilder(), wwwHost, "/ajax/AppDownloadLog.ashx?act=Download");
    //PushToken
    public static String pushTokenUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=GetPushToken");
    //QuickLogin
    public static String quickValidateUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/UserHandler/UserAccount.ashx?method=quickValidate");
    //ProductElement
    public static String productElementsUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/ChapVideo/ProductDetail.ashx?method=GetElements");
    //vipListConf
    public static String vipListConfUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/App/ServiceConfig/AppPageConfig.ashx?method=GetVipListConf_v2");
    //pay
    public static String weixinPayUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/Ebook/EBookOrderHandle.ashx?method=GetWeiXinPayUrl");
    /**
     * Checking order status and getting the pay address share one handler and differ only in the
     * method value.
     */
    public static String checkOrderStatusUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/Ebook/EBookOrderHandle.ashx?method=CheckOrderStatus");
    //buy20210517
    public static String buy20210517Url = TextUtils2.appendTwo(new StringBuilder(), userHost, "/ajax/Buy20210517.ashx?");
    //ZhentiLinkImage
    public static String zhentiLinkImageUrl = TextUtils2.appendTwo(new StringBuilder(), wxHost, "/images/zhentilink.png");
    public static String kbUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/2EB24F");
    private static String kbCutUrl = rootHost + "/c62c24";
    public static String shengtikuUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/app/Shengtiku.html");
    //BookInfo
    public static String bookLivingUrl = TextUtils2.appendTwo(new StringBuilder(), liveHost, "/App/BookLiving.ashx?method=List");
    /**
     * The book info endpoints are spread across liveHost, serviceHost and appHost, so moving one
     * of these services means changing the matching host field.
     */
    public static String categoryUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/Category.ashx?method=Get");
    public static String coverPicUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/CoverPic.ashx?method=Get");
    public static String electronicIntroUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/ElectronicIntro.ashx?method=Get");
    public static String examGuideUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/ExamGuide.ashx?");
    public static String pageContentUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/app/PageContent.ashx?method=Get");
    public static String productDescUrl = TextUtils2.appendTwo(new StringBuilder(), serviceHost, "/app/ProductDesc.ashx?method=List");
    public static String reportUrl = TextUtils2.appendTwo(new StringBuilder(), rootHost, "/report");
    //print
    public static String printElementListUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/PrintElement.ashx?method=List");
    /**
     * An .aspx page with an open query, so the caller appends the selection parameters.
     */
    public static String printSelectUrl = TextUtils2.appendTwo(new StringBuilder(), appHost, "/DaYin/PrintSelect.aspx?");
}
