package com.nordavel.realest.http;

import com.nordavel.realest.model.Banner;
import com.nordavel.realest.model.Bulletin;
import com.nordavel.realest.model.City;
import com.nordavel.realest.model.Config;
import com.nordavel.realest.model.District;
import com.nordavel.realest.model.House;
import com.nordavel.realest.model.PageData;
import com.nordavel.realest.model.Project;
import com.nordavel.realest.model.Province;
import com.nordavel.realest.model.Report;
import com.nordavel.realest.model.StatsCompany;
import com.nordavel.realest.model.StatsProject;
import com.nordavel.realest.model.StatsUser;
import com.nordavel.realest.model.UpdateInfo;
import com.nordavel.realest.model.User;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Declares the server endpoints for Retrofit, which generates the implementation in Http.init.
 * Each method returns an Observable of a Response envelope typed to that endpoint's data, and
 * callers pass it to BaseObservable. Most calls send device and version, and the user-bound ones
 * also send the token. Retrofit leaves null Integer or String query values out of the URL, while
 * the primitive int device is always sent.
 */
public interface HttpApi {

    /**
     * Paths starting with "/" resolve from the host root of the base URL; BULLETIN_GET has no
     * leading slash, so it resolves relative to the base URL's path instead.
     */
    String BANNER_GET = "/app/banner/get";
    String BULLETIN_GET = "app/bulletin/get";
    String CITY_GET = "/common/location/city/get";
    String CONFIG = "/common/config";
    String DIS_GET = "/common/location/dis/get";
    String EDIT = "/app/user/edit";
    String HOUSE_GET = "/app/project/house/get";
    String LOGIN = "/app/login/put";
    String LOGIN_INITIAL = "/app/login/initial";
    /**
     * One path serves five statistics methods below; the "type" query value selects what the
     * server returns, and each method only fixes the Java type that Gson parses the reply into.
     */
    String POOL_OPT = "/app/pool/opt";
    String PROJECT_FIND = "/app/project/find";
    String PROJECT_GET = "/app/project/get";
    String PRO_GET = "/common/location/pro/get";
    String REPORT_FIND = "/app/report/find";
    String REPORT_GET = "/app/report/get";
    String REPORT_SEARCH = "/app/report/search";
    String RESET = "/app/login/reset";
    String UPLOAD_FILE = "/common/uploadFile";
    String VCODE = "/app/login/vcode";
    String VERSION = "/common/version/get";

    /**
     * Paged project list with optional filters; each null filter is omitted, so a call giving only
     * device, version and page asks for an unfiltered page. The order argument is sent as orderBy
     * and building as building_type.
     */
    @GET(PROJECT_GET)
    public Observable<Response<PageData<Project>>> get_project(
            @Query("device") int device, @Query("version") String version,
            @Query("page") Integer page,@Query("keyword") String keyword,
            @Query("pro_id") Integer pro_id,@Query("city_id") Integer city_id,
            @Query("dis_id") Integer dis_id,@Query("orderBy") String order,
            @Query("sort") String sort,@Query("room_qty") String room_qty,
            @Query("building_type") String building,@Query("start_square") String start_square,
            @Query("end_square") String end_square,@Query("sales_state") String sales_state,
            @Query("decoration_type") String decoration_type
    );

    @GET(PROJECT_FIND)
    public Observable<Response<Project>> find_project(
            @Query("token") String token, @Query("device") int device,
            @Query("version") String version, @Query("project_id") Integer project_id
    );

    @GET(HOUSE_GET)
    public Observable<Response<House>> get_house(
            @Query("token") String token, @Query("device") int device,
            @Query("version") String version,@Query("project_id") Integer project_id,
            @Query("house_id") Integer house_id
    );

    /**
     * Paged report list, optionally narrowed by keyword, state or report_id; null values are not
     * sent.
     */
    @GET(REPORT_GET)
    public Observable<Response<PageData<Report>>> get_report(
            @Query("token") String token, @Query("device") int device,
            @Query("version") String version,
            @Query("page") Integer page,@Query("keyword") String keyword,
            @Query("state") Integer state,@Query("report_id") Integer report_id
    );

    @GET(REPORT_FIND)
    public Observable<Response<Report>> find_report(
            @Query("token") String token, @Query("device") int device,
            @Query("version") String version,@Query("report_id") Integer report_id
    );

    /**
     * Looks a report up by its number, sent under the query name "number".
     */
    @GET(REPORT_SEARCH)
    public Observable<Response<Report>> search_report(
            @Query("token") String token, @Query("device") int device,
            @Query("version") String version, @Query("number") String order_number
    );

    @GET(BULLETIN_GET)
    public Observable<Response<PageData<Bulletin>>> get_bulletin(
            @Query("token") String token, @Query("device") int device,
            @Query("version") String version
    );

    /**
     * Banners need no token and come back as a plain list, not a PageData page.
     */
    @GET(BANNER_GET)
    public Observable<Response<ArrayList<Banner>>> get_banner(
            @Query("device") int device,
            @Query("version") String version
    );

    /**
     * Form-encoded POST in which the icon argument is sent as the "image" field; Response<Void>
     * means only state and message matter.
     */
    @FormUrlEncoded
    @POST(EDIT)
    public Observable<Response<Void>> edit(
            @Field("token") String token, @Field("device") int device,
            @Field("version") String version, @Field("image") String icon
    );

    /**
     * Multipart upload: token, device and version must be wrapped as RequestBody parts, while the
     * file part carries its own part name and body.
     */
    @Multipart
    @POST(UPLOAD_FILE)
    public Observable<Response<Void>> upload(
            @Part("token") RequestBody token, @Part("device") RequestBody device,
            @Part("version") RequestBody version, @Part MultipartBody.Part file
    );

    @GET(POOL_OPT)
    public Observable<Response<PageData<StatsProject>>> get_stats_project(
            @Query("token") String token,@Query("device") int device,
            @Query("version") String version,@Query("type") String type
    );

    /**
     * get_stats_res and get_stats_prs share a signature and return type and differ only by the
     * type string the caller passes; father_id is omitted when null.
     */
    @GET(POOL_OPT)
    public Observable<Response<PageData<StatsUser>>> get_stats_res(
            @Query("token") String token,@Query("device") int device,
            @Query("version") String version,@Query("type") String type,
            @Query("father_id") Integer father_id
    );
    @GET(POOL_OPT)
    public Observable<Response<PageData<StatsUser>>> get_stats_prs(
            @Query("token") String token,@Query("device") int device,
            @Query("version") String version,@Query("type") String type,
            @Query("father_id") Integer father_id
    );
    @GET(POOL_OPT)
    public Observable<Response<PageData<StatsCompany>>> get_stats_company(
            @Query("token") String token,@Query("device") int device,
            @Query("version") String version,@Query("type") String type
    );
    /**
     * The com_id argument is sent under the query name father_id, and the reply's data is ignored
     * as Void.
     */
    @GET(POOL_OPT)
    public Observable<Response<Void>> get_stats(
            @Query("token") String token,@Query("device") int device,
            @Query("version") String version,@Query("type") String type,
            @Query("father_id") Integer com_id
    );

    @GET(VERSION)
    Observable<Response<UpdateInfo>> get_version(
            @Query("device") int device,
            @Query("version") String version
    );

    /**
     * Location and configuration lookups take no parameters, so they send neither token nor
     * device.
     */
    @GET(PRO_GET)
    public Observable<Response<ArrayList<Province>>> get_pro();
    @GET(CITY_GET)
    public Observable<Response<ArrayList<City>>> get_city();
    @GET(DIS_GET)
    public Observable<Response<ArrayList<District>>> get_district();
    @GET(CONFIG)
    public Observable<Response<Config>> get_config();

    /**
     * Form-encoded login; registration_id is sent with phone and password, and Retrofit leaves the
     * field out when it is null.
     */
    @FormUrlEncoded
    @POST(LOGIN)
    public Observable<Response<User>> login(
            @Field("device") int device, @Field("version") String version,
            @Field("phone") String phone, @Field("password") String password,
            @Field("registration_id") String registration_id
    );
    /**
     * Login with a verification code plus password and password2; nothing here checks that the two
     * passwords match.
     */
    @FormUrlEncoded
    @POST(LOGIN_INITIAL)
    public Observable<Response<User>> initial_login(
            @Field("device") int device, @Field("version") String version,
            @Field("phone") String phone, @Field("code") String code,
            @Field("password") String password, @Field("password2") String password2
    );

    /**
     * Requests a verification code for the phone, the code that initial_login and reset then take.
     */
    @GET(VCODE)
    public Observable<Response<Void>> get_code(
            @Query("device") int device, @Query("version") String version,
            @Query("phone") String phone
    );

    /**
     * Same fields as initial_login but on the reset path, and the reply carries no user data.
     */
    @FormUrlEncoded
    @POST(RESET)
    public Observable<Response<Void>> reset(
            @Field("device") int device, @Field("version") String version,
            @Field("phone") String phone, @Field("code") String code,
            @Field("password") String password, @Field("password2") String password2
    );
}
