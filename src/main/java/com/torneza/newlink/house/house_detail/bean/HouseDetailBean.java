/*
 * Holds the data for one house detail screen as a tree of plain public-field objects. The
 * top-level bean points to one nested bean per section, such as header, extra info, discounts,
 * selling frames, rules, resident staff and similar projects, and lists of item beans hang under
 * several of them. Every class here implements Serializable, so the whole tree can go through Java
 * serialization in one piece, as long as the outside types it references are serializable too. The
 * only behavior is in SellingFrameBean.ListBean, which also writes and reads itself through an
 * Android Parcel, and in ImagesBean.create, which copies an image entry into an album bean.
 */
package com.torneza.newlink.house.house_detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.house.model.NewhousesItem;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing here fills in defaults, so any section field that was never assigned is null and readers
 * must check each one before use; unassigned numeric fields are zero and booleans false.
 */
public class HouseDetailBean implements Serializable {

    public MatchCustomerBean matchCustomer;
    public List<NewHouseAgentItem> agentList;
    public HeaderInfoBean header_info;
    public ExtraInfoBean extra_info;
    public DiscountInfoBean discount_info;
    public IncentivePolicyBean incentive_policy;
    public NewDynamicBean new_dynamic;
    public RecommendResblockBean recommend_resblock;
    public CustomerRuleBean customer_rule;
    public CommissionRuleBean commission_rule;
    public SaleFeatureBean sale_feature;
    public SellingFrameBean selling_frame;
    public List<SellingFrameVisitBean> selling_frame_visit;
    public FocusInfoBean focus_info;
    public SankanInfoBean sankan_info;
    public BaseInfoBean base_info;
    public List<ResidentListBean> resident_list;
    public List<SimilarRecommendBean> similar_project_info;
    public BetInfoBean bet_info;
    public KongkanInfoBean kongkan_info;
    public DiscountRoomBean discount_room;

    /**
     * isChecked is a mutable flag kept next to the title, so a list of these, as in
     * feadback_reason, can record a checked state for each reason.
     */
    public static class CheckReason implements Serializable {
        public boolean isChecked;
        public String title;
    }

    public static class MatchCustomerBean implements Serializable {

        /**
         * count and remind_count are strings, so callers that need numbers must parse them, and
         * Integer.parseInt throws on null or non-numeric text.
         */
        public String count;
        public String remind_count;
        /**
         * Elements are of the outside type NewHouseMatchCustomerBean, not of the nested ListBean
         * declared below.
         */
        public List<NewHouseMatchCustomerBean> list;


        public static class ListBean implements Serializable {

            public String recommend_reason;
            public int intention;
            public int recommend_id;
            public String cust_rank;
            public String back_name;
            public String name;
            public boolean is_nh_private;
            public String project_name;
            public String agent_id;
            public String backup_phone;
            public String cust_desc;
            public String nh_customer_id;
            public String customer_id;
            public String feadback_type;
            public String feadback_rxt;
            public List<CheckReason> feadback_reason;
            public int backup_phone_is_enable;
            public String match_level;
            public String show_type;

        }
    }

    public static class SimilarRecommendBean implements Serializable {

        public String project_id;
        public String project_name;
        public String build_type;
        public String area_info;
        public String bizcircle_name;
        public String build_name;
        public String process_status;
        /**
         * The similarity is held twice, as the int similarity_num and as the string similarity,
         * and nothing here keeps the two in step.
         */
        public int similarity_num;
        public String similarity;
        public String show_price;
        public int high_potential_customer_num;
        public List<String> recommend_reason;


    }

    public static class ResidentListBean implements Serializable {

        public String id;
        public String name;
        public String account;
        public String usercode;
        public String org_code;
        public String org_name;
        public String position_code;
        public String position_name;
        public String mobile;
        public String home_phone;
        public String comp_phone;
        public String email;
        public String avatar;
        public String avatar_need_added_resolution;
        public String city_code;
        public String city_name;
        /**
         * brand_name and worker_duty are typed Object, so their runtime type depends on whoever
         * fills them, and Java serialization of this bean succeeds only if that runtime value is
         * itself serializable.
         */
        public Object brand_name;
        public String comp_code;
        public String level;
        public String virtual_superior;
        public Object worker_duty;
        public long lastLeave_date;
        public long reentry_date;

    }

    /**
     * Has the same fields as SellingFrameBean.ListBean except has_vr_visit and selected, and does
     * not implement Parcelable, so it cannot be written to a Parcel the way that class can.
     */
    public static class SellingFrameVisitBean implements Serializable {

        public String frame_id;
        public String name;
        public String rooms;
        public String on_sale_num;
        public String area_desc;
        public double size;
        public int total_price;
        public String face;
        public String sold_state;
        public String images;
        public String vr_url;
        public String vr_cover;
        public List<String> tags;


    }

    public static class SellingFrameBean implements Serializable {

        /**
         * total, to_sale_num and on_sale_num are strings, so arithmetic on them needs parsing
         * first.
         */
        public String total;
        public String type_id;
        public String type_name;
        public String to_sale_num;
        public String on_sale_num;
        /**
         * Each FrameType groups ListBean entries under a name with its own total string; nothing
         * here checks that total against the list size.
         */
        public List<FrameType> frame_type;

        public static class FrameType implements Serializable {

            public String name;
            public String total;
            public List<ListBean> list;

        }

        /**
         * Implements both Serializable and Parcelable, so an instance can be carried either way;
         * the Parcel path depends only on the hand-written read and write methods below.
         */
        public static class ListBean implements Serializable,Parcelable {

            public String frame_id;
            public String name;
            public String rooms;
            public String on_sale_num;
            public String area_desc;
            public double size;
            public boolean has_vr_visit;
            public int total_price;
            public String face;
            public String sold_state;
            public String images;
            public String vr_url;
            public String vr_cover;
            public List<String> tags;

            /**
             * Because selected is neither transient nor left out of writeToParcel, a selection
             * made on one screen survives both Java serialization and parceling.
             */
            public boolean selected;

            /**
             * Android looks up this public static final field by the name CREATOR to rebuild
             * instances; createFromParcel delegates to the Parcel constructor and newArray only
             * allocates an array of nulls of the requested length.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            /**
             * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no
             * field names, so adding, removing or reordering a field on one side alone shifts
             * every later read and yields wrong values. Being the only declared constructor, it
             * also means the class has no no-argument constructor.
             */
            protected ListBean(Parcel in) {
                name = in.readString();
                size = in.readDouble();
                area_desc = in.readString();
                sold_state = in.readString();
                face = in.readString();
                total_price = in.readInt();
                images = in.readString();
                vr_url = in.readString();
                vr_cover = in.readString();
                // Any nonzero byte reads back as true, which matches the 1 or 0 written for
                // has_vr_visit and selected.
                has_vr_visit = in.readByte() != 0;
                frame_id = in.readString();
                on_sale_num = in.readString();
                rooms = in.readString();
                selected = in.readByte() != 0;
                // createStringArrayList gives null when writeStringList was given a null list, so
                // a null tags list stays null after the round trip.
                tags = in.createStringArrayList();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeDouble(size);
                dest.writeString(area_desc);
                dest.writeString(sold_state);
                dest.writeString(face);
                dest.writeInt(total_price);
                dest.writeString(images);
                dest.writeString(vr_url);
                dest.writeString(vr_cover);
                dest.writeByte((byte) (has_vr_visit ? 1 : 0));
                dest.writeString(frame_id);
                dest.writeString(on_sale_num);
                dest.writeString(rooms);
                dest.writeByte((byte) (selected ? 1 : 0));
                dest.writeStringList(tags);
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    public static class SaleFeatureBean implements Serializable {

        public String schema;
        public String sold_charact;

    }

    public static class CommissionRuleBean implements Serializable {

        public String schema;
        public String com_rule_group_purch;
        public String com_rule_perform;
        public String com_rule_post_re;

    }

    public static class CustomerRuleBean implements Serializable {

        public String schema;
        public String cust_rule_pre_regist;
        public String cust_rule_regist_all;
        public String cust_rule_show_date;
        public int cust_rule_coop_start;
        public int cust_rule_coop_end;
        public int register_begin_time;

    }

    public static class RecommendResblockBean implements Serializable {

        public String source;
        public String tips;
        public String feedback_url;
        /**
         * self has the same type as the entries in list, so one ListBean describes the current
         * project and the others the recommended ones.
         */
        public ListBean self;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public boolean is_new;
            public String ranking;
            public String project_id;
            public String resblock_name;
            public String resblock_nickname;
            public String price;
            public int similarity;
            public String property_type;
            public String area_type;
            public String area;
            public String distance;
            public String id;
            /**
             * highlights is a wildcard list, so its element type is not fixed here and readers
             * must cast each element.
             */
            public List<?> highlights;

        }
    }

    public static class NewDynamicBean implements Serializable {

        public int total;
        public String schema;
        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String type;
            public String start_time;
            public String end_time;
            public String project_id;
            /**
             * ctime is a boxed Long, unlike the other numbers in this file, so it can be null, and
             * assigning it to a long unboxes it and throws NullPointerException in that case.
             */
            public Long ctime;
            public String id;
            public String title;
            public String content;

            public List<String> image_url;

        }
    }

    public static class IncentivePolicyBean implements Serializable {

        public String incentive_policy_text;
        public String schema;

    }

    public static class DiscountInfoBean implements Serializable {
        public String discount_info_text;
        public String discount_info_url;
    }

    public static class ExtraInfoBean implements Serializable {

        public String to_sale_num;
        public int price_update_time;
        public int open_expect_sign;
        public int cooperation_end_forreg;
        public String subway_distance;
        public int most_new_resblock;
        public int near_by_count;
        /**
         * Some yes/no values here are booleans (phone_hide, can_register, has_datum) while others
         * are ints (is_follow, is_recommend, has_vr), so the ints must be compared against values
         * rather than tested as booleans.
         */
        public boolean phone_hide;
        public int nearby_resblock_avg_price;
        public String area_desc;
        public int c_status;
        public int is_recommend;
        public String resblock_id;
        public int hand_over_expect_sign;
        public int same_open_count;
        public int has_vr;
        public int area_total_count;
        public int register_enabled;
        public boolean can_register;
        public int is_follow;
        public String abbr;
        public String project_id;
        public int cooperation_start_forreg;
        public int is_maintain;
        public String city_name;
        public int avg_price_area_rank;
        public boolean has_datum;
        public String dm_url;
        public boolean has_new_datum;
        public int begin_day_time;
        public int avg_price_trend;
        public String sales_office_phone;
        public int end_day_time;
        public String resblock_city_id;
        public String project_name;
        public String on_sale_num;
        public String station_name;
        public String store_longitude;
        public String store_latitude;
        /**
         * The price is split into the int show_price and the separate strings show_price_desc and
         * show_price_unit, and a display needs all three.
         */
        public int show_price;
        public String show_price_desc;
        public String show_price_unit;
    }

    public static class BaseInfoBean implements Serializable {

        public String other_fee;
        public String frame_type_name;
        public String state;
        public String warm_type;
        public double cubage;
        public double green_rate;
        public String sales_addr;
        public double property_fee;
        public int plan_room;
        public String build_area;
        public String fitment_remark;
        public String state_function;
        public String develop;
        public String build_type;
        public String property_year;

        public String state_function_name;
        public String area;
        public int last_month_see;
        public String is_live_sale;
        public int reference_avg_price;
        public String is_hand_sale;
        public String property_company;
        public String reference_avg_price_unit;
        public String build_type_name;
        /**
         * The cooperation dates are longs while open_date and most_early_lauch are ints, so they
         * cannot be compared without a widening conversion.
         */
        public long cooperate_date_end;
        public int plan_parking;
        public int most_early_lauch;
        public int open_date;
        public int last_month_deal;
        public String resblock_addr;

        public long cooperate_date_start;
        public boolean is_cooperation;

    }

    public static class FocusInfoBean implements Serializable {

        public boolean is_distinct;
        public String reward;
        public boolean is_focus;
        public String sell_point;
        /**
         * distinct_ids is a wildcard list whose element type is not fixed here, while valid_date
         * and visit_time are string lists.
         */
        public List<?> distinct_ids;
        public List<String> valid_date;
        public List<String> visit_time;

    }

    public static class SankanInfoBean implements Serializable {

        public String sign_url;
        public String quize_url;
        public String quize_res_des;
        public int quize_status;
        public int sankan_status;
        public String store_addr;
        public String project_name;
        public String quize_time;
        public String sign_time;

    }

    public static class KongkanInfoBean implements Serializable {

        public String sign_url;
        public int status;
        public String quize_res_url;
        public FeedbackBean feedback;
        public DetailBean detail;
        public SignBean sign;
        public QuizeResBean quize_res;

        public static class FeedbackBean implements Serializable {

            public int status;
        }

        public static class DetailBean implements Serializable {

            public String project_name;
            public String mtime;
            public String operator_name;
            public int notice_type;
            public String start_time;
            public double sale_addr_lng;
            public String sale_address;
            /**
             * Identifiers here are numeric, with id and project_id as int and resblock_id and
             * operator_id as long, whereas other beans in this file hold project_id and
             * resblock_id as strings, so matching across beans needs a conversion.
             */
            public int id;
            public double sale_addr_lat;
            public String ctime;
            public long build_type;
            public String agent_range;
            public String end_time;
            public int city_id;
            public String desc;
            public int notice_range_type;
            public long operator_id;
            public int project_id;
            public int quize_no;
            public long resblock_id;
            public String notice_time;
            public int is_delete;
            public int notice_status;
        }

        public static class SignBean implements Serializable {

            public String sign_time;
        }

        public static class QuizeResBean implements Serializable {

            public String agent_name;
            public int quize_no;
            public String res_des;
            public int result;
            public int score;
        }
    }

    public static class BetInfoBean implements Serializable {

        public String content;
        public String action_url;
        public String title;
        public String back_url;
        public String status_text;
        public String pic_url;
        public String button_text;

    }

    public static class DiscountRoomBean implements Serializable {
        public int total;
        public List<DiscountHouseBean> list;

        /**
         * Field names in this bean are camelCase, unlike the snake_case used elsewhere in this
         * file, so code that maps names must handle both styles.
         */
        public static class DiscountHouseBean implements Serializable {

            public int oriPrice;
            public String frameName;
            public double size;
            public int presentPrice;
            public int id;
            public String houseNum;
            public String image;
            public String resblockNum;
            public int sellStatus;
            public String frameDetail;
        }
    }

    public static class HeaderInfoBean implements Serializable {
        public int near_by_count;
        public String resblock_name;
        public String location_info;
        public String location_info_url;
        public String state_function_name;
        public String house_puzzle;
        public int datum_count;
        /**
         * Each SimpleImagesBean carries its own images list, so ImagesBean entries can appear both
         * here and under images below.
         */
        public List<SimpleImagesBean> simple_images;
        public String resblock_nickname;
        public List<String> tags;
        /**
         * rooms uses the outside type NewhousesItem.NewHouseRoomsType rather than a nested bean.
         */
        public List<NewhousesItem.NewHouseRoomsType> rooms;
        public List<BusinessTag> business_tags;
        public List<ImagesBean> images;
        public int reference_avg_price;
        public String reference_avg_price_unit;
        public int reference_total_price;
        public String reference_total_price_unit;
        public double latitude;
        public double longitude;
        public ServicePromiseBean service_promise;

        public static class SimpleImagesBean implements Serializable {

            public String id;
            public String type_id;
            public String type_name;
            public String image_url;
            public String description;
            public boolean isFocus;
            public boolean isLast;
            public String projectName;
            public List<ImagesBean> images;
            public String vr_url;//VR地址
        }

        public static class ImagesBean implements Serializable {

            public String id;
            public String type_id;
            public String type_name;
            public String image_url;
            public String vr_url;//VR地址
            public String video_url;
            public String description;
            /**
             * frame_info reuses the parcelable selling frame entry, so an image can point at the
             * floor plan it shows.
             */
            public SellingFrameBean.ListBean frame_info;
            public String video_play_url; // 视频url;
            public String video_cover_pic; // 视频封面;
            public String video_title; // 视频标题

            /**
             * Builds a new NewHouseAlbumImageBean by copying all eleven fields, renaming some to
             * camelCase (type_id to typeId, image_url to imageUrl, vr_url to vrUrl) and keeping
             * the video fields as named. Strings are immutable, but frame_info is copied by
             * reference, so this entry and the album bean share one ListBean, and a change to its
             * selected flag through one is seen through the other. Each call returns a fresh
             * object.
             */
            public NewHouseAlbumImageBean create() {
                NewHouseAlbumImageBean albumImageBean = new NewHouseAlbumImageBean();
                albumImageBean.id = id;
                albumImageBean.typeId = type_id;
                albumImageBean.typeName = type_name;
                albumImageBean.imageUrl = image_url;
                albumImageBean.vrUrl = vr_url;
                albumImageBean.video_url = video_url;
                albumImageBean.description = description;
                albumImageBean.frame_info = frame_info;
                albumImageBean.video_play_url = video_play_url;
                albumImageBean.video_cover_pic = video_cover_pic;
                albumImageBean.video_title = video_title;
                return albumImageBean;
            }
        }
    }

    /**
     * Referenced from HeaderInfoBean.service_promise; tags and detail_url are held as given, with
     * no check that either is present.
     */
    public static class ServicePromiseBean implements Serializable {
        public String detail_url;
        public List<String> tags;
    }
}
