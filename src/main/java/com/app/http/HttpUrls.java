/*
 * Holds the server endpoint addresses as string constants built by concatenation. Almost all of
 * them append a path name to INDEX, and the constant's name usually equals that path name. Each is
 * a compile-time constant, so the Java compiler copies the final text into every class that uses
 * it. A change to PRIMARY_URL or INDEX therefore needs those classes recompiled too.
 */
package com.app.http;

public class HttpUrls {

    /**
     * Base for every other constant. Changing it moves all endpoints, including wxShare, which
     * does not go through INDEX.
     */
    public static final String PRIMARY_URL = "https://app.example";
    public static final String INDEX = PRIMARY_URL + "/App/Index/";
    public static final String nav = INDEX + "nav";
    public static final String USER = INDEX + "/USER";
    public static final String profile = INDEX + "profile";
    public static final String version = INDEX + "version";
    public static final String updatePass = INDEX + "updatePass";
    public static final String init = INDEX + "init";
    public static final String regist = INDEX + "regist";
    public static final String cpaCommit = INDEX + "cpaCommit";
    public static final String sms = INDEX + "sms";
    public static final String updateMobile = INDEX + "updateMobile";
    public static final String file = INDEX + "/file";
    public static final String uploadOneImg = INDEX + "uploadOneImg";
    public static final String login = INDEX + "login";
    public static final String redpack = INDEX + "redpack";
    public static final String wxShare = PRIMARY_URL + "/App/Wechat/wxShare";
    public static final String newsShare = INDEX + "newsShare";
    public static final String cpaList = INDEX + "cpaList";
    public static final String cpaInfo = INDEX + "cpaInfo";
    public static final String feedback = INDEX + "feedback";
    public static final String redpackGet = INDEX + "redpackGet";
    public static final String oneKeyFeed = INDEX + "oneKeyFeed";
    public static final String rolls = INDEX + "rolls";
    public static final String secretSet = INDEX + "secretSet";
    public static final String routeOrder = INDEX + "routeOrder";
    public static final String userRoute = INDEX + "userRoute";
    public static final String skin = INDEX + "skin";
    public static final String chicken = INDEX + "chicken";
    public static final String videoSee = INDEX + "videoSee";
    public static final String videoCollect = INDEX + "videoCollect";
    public static final String rotary = INDEX + "rotary";
    public static final String rotaryPlay = INDEX + "rotaryPlay";
    public static final String video = INDEX + "video";
    public static final String route = INDEX + "route";
    public static final String findpass = INDEX + "findpass";
    public static final String userFeed = INDEX + "userFeed";
    public static final String goit = INDEX + "goit";
    public static final String cpaCancle = INDEX + "cpaCancle";
    public static final String closeScreen = INDEX + "closeScreen";
    public static final String withdraw = INDEX + "withdraw";
    public static final String withdrawDo = INDEX + "withdrawDo";
    public static final String rank = INDEX + "rank";
    public static final String userSign = INDEX + "userSign";
    public static final String task = INDEX + "task";
    public static final String chickenInfo = INDEX + "chickenInfo";
    /**
     * Keeps its verb-style name as the path, so the address ends in /App/Index/getUserInfo.
     */
    public static final String getUserInfo = INDEX + "getUserInfo";
    public static final String withdrawList = INDEX + "withdrawList";
    public static final String bubble = INDEX + "bubble";
    public static final String viewMovie = INDEX + "viewMovie";
    public static final String videoClick = INDEX + "videoClick";
    public static final String screenIsShow = INDEX + "screenIsShow";
    public static final String recRedpack = INDEX + "recRedpack";
    public static final String redpackList = INDEX + "redpackList";
    public static final String redpackDo = INDEX + "redpackDo";
    public static final String works = INDEX + "works";
    public static final String cpaCates = INDEX + "cpaCates";
    public static final String newsList = INDEX + "newsList";
    public static final String teams = INDEX + "teams";
    public static final String notice = INDEX + "notice";
    public static final String cpaOrder = INDEX + "cpaOrder";
    public static final String aopAuth = INDEX + "aopAuth";
    public static final String cpaReply = INDEX + "cpaReply";
    public static final String attack = INDEX + "attack";
    public static final String honor = INDEX + "honor";
    public static final String dynamic = INDEX + "dynamic";
    public static final String invite = INDEX + "invite";
    public static final String wechatAuth = INDEX + "wechatAuth";
    public static final String changeLink = INDEX + "changeLink";

    /**
     * These follow the same rule: the constant name and the last path segment match exactly,
     * including case, so myVideoList ends in /App/Index/myVideoList.
     */
    public static final String myVideoList = INDEX + "myVideoList";
    public static final String myMovieList = INDEX + "myMovieList";
    public static final String movieCollect = INDEX + "movieCollect";
    public static final String helps = INDEX + "/helps";


    /**
     * The path text is case-sensitive as written. pddGoodsDetail is its own path, not a child of
     * pddGoods, because INDEX plus the name gives /App/Index/pddGoodsDetail.
     */
    public static final String pddGoods = INDEX + "pddGoods";
    public static final String pddGoodsDetail = INDEX + "pddGoodsDetail";
    public static final String pddOrder = INDEX + "pddOrder";
    public static final String pddOpt = INDEX + "pddOpt";

    /**
     * Like the others, it is only a string, so nothing checks that the server offers this path.
     */
    public static final String adCounts = INDEX + "adCounts";
}
