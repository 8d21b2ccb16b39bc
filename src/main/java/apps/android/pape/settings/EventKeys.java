/*
 * Event names and parameter keys sent to analytics, held as public static strings that screens
 * read directly. The string values, not the field names, are what get logged, so reports must be
 * matched against the values. The fields are not final, so any code can reassign them at runtime.
 */
package apps.android.pape.settings;

public class EventKeys {

    /**
     * CommonActivity.onStart stores the device country code under this key in eventParams.
     */
    public static String languageKey = "Langage";

    /**
     * Suffix that CommonActivity.logEvent appends while the user counts as new; for example,
     * "Count_Start" becomes "Count_Start_new_user".
     */
    public static String newUserKey = "_new_user";

    public static String saveKey = "Save";
    public static String policyKey = "policy";
    public static String inquiryKey = "Inquiry";
    public static String helpKey = "Help";
    public static String infoKey = "Info";
    public static String snsKey = "SNS";
    public static String configKey = "Config";
    public static String editorKey = "Editor";
    public static String clipKey = "Clip";
    public static String topKey = "Top";

    public static String countReviewOk = "Count_Review_OK";
    public static String countReceivedImage = "Count_Received_Image";
    public static String countSisterCooperation = "Count_Sister_Cooperation";
    public static String countTopApp = "Count_TopApp";
    public static String countTopAppDownload = "Count_TopApp_DL";
    public static String countSnsSend = "Count_SNS_Send";
    public static String countSns = "Count_SNS";

    public static String countSizeFinallySelected = "Count_Size_FinallySelected";

    public static String countStart = "Count_Start";

    // フッターメニュー
    public static String countFooterMenu = "Count_Footer_Menu";

    // ボカシ加工
    public static String countBokashiFinallySelected = "Count_Bokashi_FinallySeleced";

    // カラー加工
    public static String countColor = "Count_Color";
    /**
     * The logged value here ends in FinallySeleced, as it does for Bokashi, Frame and Filter,
     * while Bihada, Acne, Template and Size end in FinallySelected, so a query must use each exact
     * value.
     */
    public static String countColorFinallySelected = "Count_Color_FinallySeleced";

    // フレーム加工
    public static String countFrame = "Count_Frame";
    public static String countFrameFinallySelected = "Count_Frame_FinallySeleced";

    // フィルター加工
    public static String countFilter = "Count_Filter";
    public static String countFilterFinallySelected = "Count_Filter_FinallySeleced";

    // 美肌加工
    public static String countBihada = "Count_Bihada";
    public static String countBihadaFinallySelected = "Count_Bihada_FinallySelected";

    // にきび除去
    public static String countAcne = "Count_Acne";
    public static String countAcneFinallySelected = "Count_Acne_FinallySelected";

    // テンプレート加工
    public static String countTemplateHistory = "Count_Template_History";
    /**
     * Template has a history counter in addition to the plain counter and the finally-selected
     * counter.
     */
    public static String countTemplate = "Count_Template";
    public static String countTemplateFinallySelected = "Count_Template_FinallySelected";

    public static String solicitCount = "SolicitCnt";

    public static String appName = "AppName";

    public static String snsName = "SNSName";

    // サイズボタン
    public static String sizeName = "SizeName";

    public static String toolName = "ToolName";

    public static String footerMenu = "FooterMenu";

    // ボカシボタン
    public static String bokashiName = "BokashiName";

    // 基本加工ボタン（明るさ）
    public static String akarusaNumber = "AkarusaNumber";

    // 基本加工ボタン（コントラスト）
    public static String contrastNumber = "ContrastNumber";

    // 基本加工（あざやかさ）
    public static String azayakasaNumber = "AzayakasaNumber";

    // フレームボタン
    public static String frameName = "FrameName";
    
    // フィルタボタン
    public static String filterName = "FiterName";

    // 美肌加工ボタン
    public static String bihadaNumber = "BihadaNumber";

    // 美白加工ボタン
    public static String bihakuNumber = "BihakuNumber";

    public static String allNumber = "AllNumber";
    // にきびボタン
    public static String acneNumber = "AcneNumber";
    public static String isAcne = "IsAcne";
    // テンプレートボタン
    public static String templateName = "TemplateName";

}
