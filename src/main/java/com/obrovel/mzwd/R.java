package com.obrovel.mzwd;

/**
 * The app's resource identifiers, one class per resource type. The build pins each resource to
 * the value given here (tools/public_xml.py writes res/values/public.xml from this file).
 */
public final class R {

    public static final class anim {
        public static final int activity_hide = 0x7f040000;
        public static final int activity_show = 0x7f040001;
        public static final int bottom_in = 0x7f040002;
        public static final int bottom_out = 0x7f040003;
        public static final int exhange_top_out = 0x7f040004;
        public static final int fade_ins = 0x7f040005;
        public static final int hide = 0x7f040006;
        public static final int hide_back_ground_animation = 0x7f040007;
        public static final int pophidden_anim = 0x7f040008;
        public static final int popshow_anim = 0x7f040009;
        public static final int push_bottom_in_2 = 0x7f04000a;
        public static final int push_left_out = 0x7f04000b;
        public static final int push_right_in = 0x7f04000c;
        public static final int push_right_out = 0x7f04000d;
        public static final int show_back_ground_animation = 0x7f04000e;
        public static final int top_in = 0x7f04000f;
        public static final int top_out = 0x7f040010;
        public static final int umeng_fb_slide_in_from_left = 0x7f040011;
        public static final int umeng_fb_slide_in_from_right = 0x7f040012;
        public static final int umeng_fb_slide_out_from_left = 0x7f040013;
        public static final int umeng_fb_slide_out_from_right = 0x7f040014;
    }

    public static final class animator {
        public static final int hide_alpha_background_animator = 0x7f050000;
        public static final int show_alpha_background_animator = 0x7f050001;
    }

    public static final class array {
        public static final int abei_city_item = 0x7f0b0120;
        public static final int akesu_city_item = 0x7f0b016f;
        public static final int alaer_city_item = 0x7f0b0177;
        public static final int alashanmeng_city_item = 0x7f0b0047;
        public static final int aleitai_city_item = 0x7f0b0175;
        public static final int ali_city_item = 0x7f0b0141;
        public static final int anhui_province_item = 0x7f0b000d;
        public static final int anhui_suzhou_city_item = 0x7f0b0090;
        public static final int ankang_city_item = 0x7f0b014b;
        public static final int anqing_city_item = 0x7f0b008c;
        public static final int anshan_city_item = 0x7f0b004a;
        public static final int anshun_city_item = 0x7f0b0126;
        public static final int anyang_city_item = 0x7f0b00bf;
        public static final int aomen_city_item = 0x7f0b017b;
        public static final int aomen_province_item = 0x7f0b0022;
        public static final int baicheng_city_item = 0x7f0b005d;
        public static final int baise_city_item = 0x7f0b0106;
        public static final int baishan_city_item = 0x7f0b005b;
        public static final int baiyin_city_item = 0x7f0b0150;
        public static final int baoding_city_item = 0x7f0b002b;
        public static final int baoji_city_item = 0x7f0b0145;
        public static final int baoshan_city_item = 0x7f0b012f;
        public static final int baotou_city_item = 0x7f0b003d;
        public static final int bayannaoer_city_item = 0x7f0b0043;
        public static final int bayinguolen_city_item = 0x7f0b016e;
        public static final int bazhong_city_item = 0x7f0b011e;
        public static final int beihai_city_item = 0x7f0b0101;
        public static final int beijin_city_item = 0x7f0b0024;
        public static final int beijin_province_item = 0x7f0b0002;
        public static final int bengbu_city_item = 0x7f0b0087;
        public static final int benxi_city_item = 0x7f0b004c;
        public static final int biji_city_item = 0x7f0b0129;
        public static final int boertala_city_item = 0x7f0b016d;
        public static final int buyang_city_item = 0x7f0b00c3;
        public static final int cangzhou_city_item = 0x7f0b002e;
        public static final int changchun_city_item = 0x7f0b0056;
        public static final int changde_city_item = 0x7f0b00e0;
        public static final int changdu_city_item = 0x7f0b013d;
        public static final int changji_city_item = 0x7f0b016c;
        public static final int changsha_city_item = 0x7f0b00da;
        public static final int changzhi_city_item = 0x7f0b0034;
        public static final int changzhou_city_item = 0x7f0b0070;
        public static final int chaohu_city_item = 0x7f0b0091;
        public static final int chaozhou_city_item = 0x7f0b00fa;
        public static final int chengde_city_item = 0x7f0b002d;
        public static final int chengdu_city_item = 0x7f0b010e;
        public static final int chifeng_city_item = 0x7f0b003f;
        public static final int chizhou_city_item = 0x7f0b0094;
        public static final int chongqing_city_item = 0x7f0b010d;
        public static final int chongqing_province_item = 0x7f0b0017;
        public static final int chuangzuo_city_item = 0x7f0b010a;
        public static final int chuxiong_city_item = 0x7f0b0134;
        public static final int chuzhou_city_item = 0x7f0b008e;
        public static final int coins_array = 0x7f0b0000;
        public static final int dali_city_item = 0x7f0b0138;
        public static final int dalian_city_item = 0x7f0b0049;
        public static final int dandong_city_item = 0x7f0b004d;
        public static final int daqing_city_item = 0x7f0b0064;
        public static final int datong_city_item = 0x7f0b0032;
        public static final int daxinganling_city_item = 0x7f0b006b;
        public static final int dazhou_city_item = 0x7f0b011c;
        public static final int dehuang_city_item = 0x7f0b0139;
        public static final int deyang_city_item = 0x7f0b0112;
        public static final int dezhou_city_item = 0x7f0b00b7;
        public static final int dingxi_city_item = 0x7f0b0157;
        public static final int diqing_city_item = 0x7f0b013b;
        public static final int dongguan_city_item = 0x7f0b00f8;
        public static final int dongying_city_item = 0x7f0b00ae;
        public static final int eerduosi_city_item = 0x7f0b0041;
        public static final int enshi_city_item = 0x7f0b00d8;
        public static final int erzhou_city_item = 0x7f0b00d1;
        public static final int fangchenggang_city_item = 0x7f0b0102;
        public static final int foshan_city_item = 0x7f0b00ed;
        public static final int fujian_province_item = 0x7f0b000e;
        public static final int fuxin_city_item = 0x7f0b0050;
        public static final int fuyang_city_item = 0x7f0b008f;
        public static final int ganmu_city_item = 0x7f0b0121;
        public static final int gannan_city_item = 0x7f0b015a;
        public static final int gansu_province_item = 0x7f0b001d;
        public static final int ganzhou_city_item = 0x7f0b00a5;
        public static final int geshen_city_item = 0x7f0b0171;
        public static final int guangan_city_item = 0x7f0b011b;
        public static final int guangdong_province_item = 0x7f0b0014;
        public static final int guangxi_province_item = 0x7f0b0015;
        public static final int guangxi_wuzhou_city_item = 0x7f0b0100;
        public static final int guangyuan_city_item = 0x7f0b0114;
        public static final int guangzhou_city_item = 0x7f0b00e8;
        public static final int guigang_city_item = 0x7f0b0104;
        public static final int guilin_city_item = 0x7f0b00ff;
        public static final int guiyang_city_item = 0x7f0b0123;
        public static final int guizhou_province_item = 0x7f0b0019;
        public static final int guluo_city_item = 0x7f0b0160;
        public static final int guyuan_city_item = 0x7f0b0166;
        public static final int haerbing_city_item = 0x7f0b005f;
        public static final int haibai_city_item = 0x7f0b015d;
        public static final int haidong_city_item = 0x7f0b015c;
        public static final int haikou_city_item = 0x7f0b010b;
        public static final int hainan_city_item = 0x7f0b015f;
        public static final int hainan_province_item = 0x7f0b0016;
        public static final int haixi_city_item = 0x7f0b0162;
        public static final int hami_city_item = 0x7f0b016b;
        public static final int handan_city_item = 0x7f0b0029;
        public static final int hangzhou_city_item = 0x7f0b007a;
        public static final int hanzhong_city_item = 0x7f0b0149;
        public static final int haozhou_city_item = 0x7f0b0093;
        public static final int hebi_city_item = 0x7f0b00c0;
        public static final int hechi_city_item = 0x7f0b0108;
        public static final int hefei_city_item = 0x7f0b0085;
        public static final int hegang_city_item = 0x7f0b0062;
        public static final int heibei_province_item = 0x7f0b0004;
        public static final int heihe_city_item = 0x7f0b0069;
        public static final int heilongjiang_province_item = 0x7f0b0009;
        public static final int heilongjiang_yichun_city_item = 0x7f0b0065;
        public static final int henan_province_item = 0x7f0b0011;
        public static final int hengshui_city_item = 0x7f0b0030;
        public static final int hengyang_city_item = 0x7f0b00dd;
        public static final int hetian_city_item = 0x7f0b0172;
        public static final int heyuan_city_item = 0x7f0b00f5;
        public static final int heze_city_item = 0x7f0b00ba;
        public static final int hezhou_city_item = 0x7f0b0107;
        public static final int honghe_city_item = 0x7f0b0135;
        public static final int hongkong_city_item = 0x7f0b017a;
        public static final int hongkong_province_item = 0x7f0b0021;
        public static final int huaian_city_item = 0x7f0b0074;
        public static final int huaibei_city_item = 0x7f0b008a;
        public static final int huaihua_city_item = 0x7f0b00e5;
        public static final int huainan_city_item = 0x7f0b0088;
        public static final int huanggang_city_item = 0x7f0b00d5;
        public static final int huangnan_city_item = 0x7f0b015e;
        public static final int huangshan_city_item = 0x7f0b008d;
        public static final int huangshi_city_item = 0x7f0b00cd;
        public static final int hubei_jinzhou_city_item = 0x7f0b00d4;
        public static final int hubei_province_item = 0x7f0b0012;
        public static final int huhehaote_city_item = 0x7f0b003c;
        public static final int huizhou_city_item = 0x7f0b00f2;
        public static final int huludao_city_item = 0x7f0b0055;
        public static final int hulunbeier_city_item = 0x7f0b0042;
        public static final int hunan_bingzhou_city_item = 0x7f0b00e3;
        public static final int hunan_province_item = 0x7f0b0013;
        public static final int huzhou_city_item = 0x7f0b0096;
        public static final int jiamusi_city_item = 0x7f0b0066;
        public static final int jian_city_item = 0x7f0b00a6;
        public static final int jiangmen_city_item = 0x7f0b00ee;
        public static final int jiangsu_province_item = 0x7f0b000b;
        public static final int jiangsu_taizhou_city_item = 0x7f0b0078;
        public static final int jiangxi_province_item = 0x7f0b000f;
        public static final int jiangxi_wuzhou_city_item = 0x7f0b00a8;
        public static final int jiangxi_yichun_city_item = 0x7f0b00a7;
        public static final int jiaozuo_city_item = 0x7f0b00c2;
        public static final int jiaxing_city_item = 0x7f0b007d;
        public static final int jiayuguan_city_item = 0x7f0b014e;
        public static final int jilin_city_item = 0x7f0b0057;
        public static final int jilin_province_item = 0x7f0b0008;
        public static final int jinan_city_item = 0x7f0b00aa;
        public static final int jinchang_city_item = 0x7f0b014f;
        public static final int jincheng_city_item = 0x7f0b0035;
        public static final int jingdezhen_city_item = 0x7f0b00a0;
        public static final int jinhua_city_item = 0x7f0b0080;
        public static final int jining_city_item = 0x7f0b00b1;
        public static final int jinmen_city_item = 0x7f0b00d2;
        public static final int jinzhong_city_item = 0x7f0b0037;
        public static final int jiujiang_city_item = 0x7f0b00a2;
        public static final int jiuquan_city_item = 0x7f0b0155;
        public static final int jixi_city_item = 0x7f0b0061;
        public static final int jiyang_city_item = 0x7f0b00fb;
        public static final int kaifang_city_item = 0x7f0b00bc;
        public static final int kaipingshan_city_item = 0x7f0b00be;
        public static final int kelamayi_city_item = 0x7f0b0169;
        public static final int kemuleisu_city_item = 0x7f0b0170;
        public static final int kunming_city_item = 0x7f0b012c;
        public static final int laibing_city_item = 0x7f0b0109;
        public static final int laiwu_city_item = 0x7f0b00b5;
        public static final int langfang_city_item = 0x7f0b002f;
        public static final int lanzhou_city_item = 0x7f0b014d;
        public static final int lasa_city_item = 0x7f0b013c;
        public static final int leihe_city_item = 0x7f0b00c5;
        public static final int leshan_city_item = 0x7f0b0117;
        public static final int liangshan_city_item = 0x7f0b0122;
        public static final int lianyungang_city_item = 0x7f0b0073;
        public static final int liaocheng_city_item = 0x7f0b00b8;
        public static final int liaoning_jinzhou_city_item = 0x7f0b004e;
        public static final int liaoning_province_item = 0x7f0b0007;
        public static final int liaoyang_city_item = 0x7f0b0051;
        public static final int liaoyuan_city_item = 0x7f0b0059;
        public static final int lijiang_city_item = 0x7f0b0131;
        public static final int linfen_city_item = 0x7f0b003a;
        public static final int lingcang_city_item = 0x7f0b0133;
        public static final int linxi_city_item = 0x7f0b00b6;
        public static final int linxia_city_item = 0x7f0b0159;
        public static final int linxia_province_item = 0x7f0b001f;
        public static final int linzhi_city_item = 0x7f0b0142;
        public static final int lishui_city_item = 0x7f0b0084;
        public static final int liuzhou_city_item = 0x7f0b00fe;
        public static final int longnan_city_item = 0x7f0b0158;
        public static final int longyan_city_item = 0x7f0b009d;
        public static final int loudi_city_item = 0x7f0b00e6;
        public static final int luan_city_item = 0x7f0b0092;
        public static final int luoyang_city_item = 0x7f0b00bd;
        public static final int lupanshui_city_item = 0x7f0b0124;
        public static final int luzhou_city_item = 0x7f0b0111;
        public static final int lvliang_city_item = 0x7f0b003b;
        public static final int maanshan_city_item = 0x7f0b0089;
        public static final int maoming_city_item = 0x7f0b00f0;
        public static final int meishan_city_item = 0x7f0b0119;
        public static final int meizhou_city_item = 0x7f0b00f3;
        public static final int mianyang_city_item = 0x7f0b0113;
        public static final int mudanjiang_city_item = 0x7f0b0068;
        public static final int nanchang_city_item = 0x7f0b009f;
        public static final int nanchong_city_item = 0x7f0b0118;
        public static final int nanjing_city_item = 0x7f0b006d;
        public static final int nanjing_suzhou_city_item = 0x7f0b0071;
        public static final int nanning_city_item = 0x7f0b00fd;
        public static final int nanp_city_item = 0x7f0b009c;
        public static final int nantong_city_item = 0x7f0b0072;
        public static final int nanyang_city_item = 0x7f0b00c7;
        public static final int naqu_city_item = 0x7f0b0140;
        public static final int neijiang_city_item = 0x7f0b0116;
        public static final int neimenggu_province_item = 0x7f0b0006;
        public static final int ningbo_city_item = 0x7f0b007b;
        public static final int ningde_city_item = 0x7f0b009e;
        public static final int nujiang_city_item = 0x7f0b013a;
        public static final int panjin_city_item = 0x7f0b0052;
        public static final int panzhihua_city_item = 0x7f0b0110;
        public static final int pingliang_city_item = 0x7f0b0154;
        public static final int pingxiang_city_item = 0x7f0b00a1;
        public static final int province_item = 0x7f0b0001;
        public static final int putian_city_item = 0x7f0b0098;
        public static final int qingdao_city_item = 0x7f0b00ab;
        public static final int qingdongnan_city_item = 0x7f0b012a;
        public static final int qinghai_province_item = 0x7f0b001e;
        public static final int qinghuangdao_city_item = 0x7f0b0028;
        public static final int qingnan_city_item = 0x7f0b012b;
        public static final int qingxinan_city_item = 0x7f0b0128;
        public static final int qingyang_city_item = 0x7f0b0156;
        public static final int qingyuan_city_item = 0x7f0b00f7;
        public static final int qinzhou_city_item = 0x7f0b0103;
        public static final int qiqihaer_city_item = 0x7f0b0060;
        public static final int qitaihe_city_item = 0x7f0b0067;
        public static final int quanzhou_city_item = 0x7f0b009a;
        public static final int qujing_city_item = 0x7f0b012d;
        public static final int quzhou_city_item = 0x7f0b0081;
        public static final int rgeze_city_item = 0x7f0b013f;
        public static final int rizhao_city_item = 0x7f0b00b4;
        public static final int sanmenxia_city_item = 0x7f0b00c6;
        public static final int sanming_city_item = 0x7f0b0099;
        public static final int sanya_city_item = 0x7f0b010c;
        public static final int shandong_bingzhou_city_item = 0x7f0b00b9;
        public static final int shandong_province_item = 0x7f0b0010;
        public static final int shanghai_city_item = 0x7f0b006c;
        public static final int shanghai_province_item = 0x7f0b000a;
        public static final int shangluo_city_item = 0x7f0b014c;
        public static final int shangqiu_city_item = 0x7f0b00c8;
        public static final int shangrao_city_item = 0x7f0b00a9;
        public static final int shannan_city_item = 0x7f0b013e;
        public static final int shantou_city_item = 0x7f0b00ec;
        public static final int shanwei_city_item = 0x7f0b00f4;
        public static final int shanxi1_province_item = 0x7f0b0005;
        public static final int shanxi2_province_item = 0x7f0b001c;
        public static final int shaoguan_city_item = 0x7f0b00e9;
        public static final int shaoxing_city_item = 0x7f0b007f;
        public static final int shaoyang_city_item = 0x7f0b00de;
        public static final int shenglongjia_city_item = 0x7f0b00d9;
        public static final int shenyang_city_item = 0x7f0b0048;
        public static final int shenzhen_city_item = 0x7f0b00ea;
        public static final int shihezi_city_item = 0x7f0b0176;
        public static final int shijiazhuang_city_item = 0x7f0b0026;
        public static final int shiyan_city_item = 0x7f0b00ce;
        public static final int shizuishan_city_item = 0x7f0b0164;
        public static final int shuangyashan_city_item = 0x7f0b0063;
        public static final int shuozhou_city_item = 0x7f0b0036;
        public static final int sichuan_province_item = 0x7f0b0018;
        public static final int simao_city_item = 0x7f0b0132;
        public static final int siping_city_item = 0x7f0b0058;
        public static final int songyuan_city_item = 0x7f0b005c;
        public static final int suihua_city_item = 0x7f0b006a;
        public static final int suining_city_item = 0x7f0b0115;
        public static final int suizhou_city_item = 0x7f0b00d7;
        public static final int suqian_city_item = 0x7f0b0079;
        public static final int tacheng_city_item = 0x7f0b0174;
        public static final int taian_city_item = 0x7f0b00b2;
        public static final int taiwan_city_item = 0x7f0b017c;
        public static final int taiwan_province_item = 0x7f0b0023;
        public static final int taiyuan_city_item = 0x7f0b0031;
        public static final int tangshan_city_item = 0x7f0b0027;
        public static final int tianjin_city_item = 0x7f0b0025;
        public static final int tianjin_province_item = 0x7f0b0003;
        public static final int tianshui_city_item = 0x7f0b0151;
        public static final int tieling_city_item = 0x7f0b0053;
        public static final int tongchuan_city_item = 0x7f0b0144;
        public static final int tonghua_city_item = 0x7f0b005a;
        public static final int tongliao_city_item = 0x7f0b0040;
        public static final int tongling_city_item = 0x7f0b008b;
        public static final int tongren_city_item = 0x7f0b0127;
        public static final int tulyfan_city_item = 0x7f0b016a;
        public static final int tumushihe_city_item = 0x7f0b0178;
        public static final int weifang_city_item = 0x7f0b00b0;
        public static final int weihai_city_item = 0x7f0b00b3;
        public static final int weinan_city_item = 0x7f0b0147;
        public static final int wenshan_city_item = 0x7f0b0136;
        public static final int wenzhou_city_item = 0x7f0b007c;
        public static final int wuhai_city_item = 0x7f0b003e;
        public static final int wuhan_city_item = 0x7f0b00cc;
        public static final int wuhu_city_item = 0x7f0b0086;
        public static final int wujiaqu_city_item = 0x7f0b0179;
        public static final int wulanchabu_city_item = 0x7f0b0044;
        public static final int wulumuqi_city_item = 0x7f0b0168;
        public static final int wushun_city_item = 0x7f0b004b;
        public static final int wuwei_city_item = 0x7f0b0152;
        public static final int wuxi_city_item = 0x7f0b006e;
        public static final int wuzhong_city_item = 0x7f0b0165;
        public static final int xiamen_city_item = 0x7f0b0097;
        public static final int xian_city_item = 0x7f0b0143;
        public static final int xiangpan_city_item = 0x7f0b00d0;
        public static final int xiangtan_city_item = 0x7f0b00dc;
        public static final int xiangxi_city_item = 0x7f0b00e7;
        public static final int xianning_city_item = 0x7f0b00d6;
        public static final int xianyang_city_item = 0x7f0b0146;
        public static final int xiaogan_city_item = 0x7f0b00d3;
        public static final int xilinguolemeng_city_item = 0x7f0b0046;
        public static final int xinganmeng_city_item = 0x7f0b0045;
        public static final int xingtai_city_item = 0x7f0b002a;
        public static final int xining_city_item = 0x7f0b015b;
        public static final int xinjiang_province_item = 0x7f0b0020;
        public static final int xinxiang_city_item = 0x7f0b00c1;
        public static final int xinyang_city_item = 0x7f0b00c9;
        public static final int xinyu_city_item = 0x7f0b00a3;
        public static final int xinzhou_city_item = 0x7f0b0039;
        public static final int xishuangbanna_city_item = 0x7f0b0137;
        public static final int xizang_province_item = 0x7f0b001b;
        public static final int xuancheng_city_item = 0x7f0b0095;
        public static final int xuchang_city_item = 0x7f0b00c4;
        public static final int xuzhou_city_item = 0x7f0b006f;
        public static final int yaan_city_item = 0x7f0b011d;
        public static final int yanan_city_item = 0x7f0b0148;
        public static final int yanbian_city_item = 0x7f0b005e;
        public static final int yancheng_city_item = 0x7f0b0075;
        public static final int yangjiang_city_item = 0x7f0b00f6;
        public static final int yangquan_city_item = 0x7f0b0033;
        public static final int yangzhou_city_item = 0x7f0b0076;
        public static final int yantai_city_item = 0x7f0b00af;
        public static final int yibing_city_item = 0x7f0b011a;
        public static final int yichang_city_item = 0x7f0b00cf;
        public static final int yili_city_item = 0x7f0b0173;
        public static final int yinchuan_city_item = 0x7f0b0163;
        public static final int yingkou_city_item = 0x7f0b004f;
        public static final int yingtan_city_item = 0x7f0b00a4;
        public static final int yiyang_city_item = 0x7f0b00e2;
        public static final int yongzhou_city_item = 0x7f0b00e4;
        public static final int yuelin_city_item = 0x7f0b0105;
        public static final int yuexi_city_item = 0x7f0b012e;
        public static final int yueyang_city_item = 0x7f0b00df;
        public static final int yulin_city_item = 0x7f0b014a;
        public static final int yuncheng_city_item = 0x7f0b0038;
        public static final int yunfu_city_item = 0x7f0b00fc;
        public static final int yunnan_province_item = 0x7f0b001a;
        public static final int yushu_city_item = 0x7f0b0161;
        public static final int zaobo_city_item = 0x7f0b00ac;
        public static final int zaozhuang_city_item = 0x7f0b00ad;
        public static final int zejiang_huzhou_city_item = 0x7f0b007e;
        public static final int zejiang_taizhou_city_item = 0x7f0b0083;
        public static final int zhangjiajie_city_item = 0x7f0b00e1;
        public static final int zhangjiakou_city_item = 0x7f0b002c;
        public static final int zhangjiang_city_item = 0x7f0b00ef;
        public static final int zhangyue_city_item = 0x7f0b0153;
        public static final int zhangzhou_city_item = 0x7f0b009b;
        public static final int zhaoqing_city_item = 0x7f0b00f1;
        public static final int zhaotong_city_item = 0x7f0b0130;
        public static final int zhaoyang_city_item = 0x7f0b0054;
        public static final int zhejiang_province_item = 0x7f0b000c;
        public static final int zhenjiang_city_item = 0x7f0b0077;
        public static final int zhenshou_city_item = 0x7f0b00bb;
        public static final int zhongshan_city_item = 0x7f0b00f9;
        public static final int zhongwei_city_item = 0x7f0b0167;
        public static final int zhoukou_city_item = 0x7f0b00ca;
        public static final int zhoushan_city_item = 0x7f0b0082;
        public static final int zhuhai_city_item = 0x7f0b00eb;
        public static final int zhumadian_city_item = 0x7f0b00cb;
        public static final int zhunyi_city_item = 0x7f0b0125;
        public static final int zhuzhou_city_item = 0x7f0b00db;
        public static final int zigong_city_item = 0x7f0b010f;
        public static final int ziyang_city_item = 0x7f0b011f;
    }

    public static final class attr {
		// aapt resource value: 0x7f010000
		public static final int emojiconSize = 0x7f010000;
		// aapt resource value: 0x7f010001
		public static final int roundWidth = 0x7f010001;
		// aapt resource value: 0x7f010002
		public static final int roundHeight = 0x7f010002;
		// aapt resource value: 0x7f010003
		public static final int border_width = 0x7f010003;
		// aapt resource value: 0x7f010004
		public static final int border_color = 0x7f010004;
		// aapt resource value: 0x7f010005
		public static final int mode = 0x7f010005;
		// aapt resource value: 0x7f010006
		public static final int viewAbove = 0x7f010006;
		// aapt resource value: 0x7f010007
		public static final int viewBehind = 0x7f010007;
		// aapt resource value: 0x7f010008
		public static final int behindOffset = 0x7f010008;
		// aapt resource value: 0x7f010009
		public static final int behindWidth = 0x7f010009;
		// aapt resource value: 0x7f01000a
		public static final int behindScrollScale = 0x7f01000a;
		// aapt resource value: 0x7f01000b
		public static final int touchModeAbove = 0x7f01000b;
		// aapt resource value: 0x7f01000c
		public static final int touchModeBehind = 0x7f01000c;
		// aapt resource value: 0x7f01000d
		public static final int shadowDrawable = 0x7f01000d;
		// aapt resource value: 0x7f01000e
		public static final int shadowWidth = 0x7f01000e;
		// aapt resource value: 0x7f01000f
		public static final int fadeEnabled = 0x7f01000f;
		// aapt resource value: 0x7f010010
		public static final int fadeDegree = 0x7f010010;
		// aapt resource value: 0x7f010011
		public static final int selectorEnabled = 0x7f010011;
		// aapt resource value: 0x7f010012
		public static final int selectorDrawable = 0x7f010012;
    }

    public static final class color {
		// aapt resource value: 0x7f090000
		public static final int white = 0x7f090000;
		// aapt resource value: 0x7f090001
		public static final int pink = 0x7f090001;
		// aapt resource value: 0x7f090002
		public static final int light_grey = 0x7f090002;
		// aapt resource value: 0x7f090003
		public static final int grey = 0x7f090003;
		// aapt resource value: 0x7f090004
		public static final int username_green = 0x7f090004;
		// aapt resource value: 0x7f090005
		public static final int common_text = 0x7f090005;
		// aapt resource value: 0x7f090006
		public static final int gold = 0x7f090006;
		// aapt resource value: 0x7f090007
		public static final int dark_grey = 0x7f090007;
		// aapt resource value: 0x7f090008
		public static final int green = 0x7f090008;
		// aapt resource value: 0x7f090009
		public static final int red = 0x7f090009;
		// aapt resource value: 0x7f09000a
		public static final int black = 0x7f09000a;
		// aapt resource value: 0x7f09000b
		public static final int subtransparent_white = 0x7f09000b;
		// aapt resource value: 0x7f09000c
		public static final int subtransparent_grey = 0x7f09000c;
		// aapt resource value: 0x7f09000d
		public static final int subtransparent_light = 0x7f09000d;
		// aapt resource value: 0x7f09000e
		public static final int subtransparent = 0x7f09000e;
		// aapt resource value: 0x7f09000f
		public static final int back_ground_color = 0x7f09000f;
		// aapt resource value: 0x7f090010
		public static final int dark_grey02 = 0x7f090010;
		// aapt resource value: 0x7f090011
		public static final int light = 0x7f090011;
		// aapt resource value: 0x7f090012
		public static final int key_word_color = 0x7f090012;
		// aapt resource value: 0x7f090013
		public static final int choose_eara_item_press_color = 0x7f090013;
		public static final int no_color = 0x7f090014;
		public static final int popup_main_background = 0x7f090015;
		public static final int yellow = 0x7f090016;
		public static final int orange = 0x7f090017;
		public static final int on_line_text_color = 0x7f090018;
		public static final int watched_text_color = 0x7f090019;
		public static final int umeng_fb_color_btn_pressed = 0x7f09001a;
		public static final int umeng_fb_color_btn_normal = 0x7f09001b;
    }

    public static final class dimen {
		// aapt resource value: 0x7f0a0000
		public static final int activity_horizontal_margin = 0x7f0a0000;
		// aapt resource value: 0x7f0a0001
		public static final int activity_vertical_margin = 0x7f0a0001;
		// aapt resource value: 0x7f0a0002
		public static final int title_text_size = 0x7f0a0002;
		// aapt resource value: 0x7f0a0004
		public static final int body_text_size = 0x7f0a0004;
		// aapt resource value: 0x7f0a0003
		public static final int user_name_text_size = 0x7f0a0003;
		// aapt resource value: 0x7f0a0005
		public static final int time_text_size = 0x7f0a0005;
		// aapt resource value: 0x7f0a000d
		public static final int title_text_height2 = 0x7f0a000d;
		// aapt resource value: 0x7f0a0007
		public static final int title_bar_height = 0x7f0a0007;
		// aapt resource value: 0x7f0a0006
		public static final int body_text_size_small = 0x7f0a0006;
		// aapt resource value: 0x7f0a000b
		public static final int setting_fragment_height2 = 0x7f0a000b;
		// aapt resource value: 0x7f0a000a
		public static final int setting_fragment_height = 0x7f0a000a;
		// aapt resource value: 0x7f0a0009
		public static final int title_text_size3 = 0x7f0a0009;
		// aapt resource value: 0x7f0a0008
		public static final int title_text_size2 = 0x7f0a0008;
		// aapt resource value: 0x7f0a000c
		public static final int title_text_height = 0x7f0a000c;
		// aapt resource value: 0x7f0a000e
		public static final int my_coins_bar_text_size = 0x7f0a000e;
		// aapt resource value: 0x7f0a000f
		public static final int egg_award_text_size = 0x7f0a000f;
		// aapt resource value: 0x7f0a0010
		public static final int trial_detail_text_size = 0x7f0a0010;
		// aapt resource value: 0x7f0a0011
		public static final int button_text_size = 0x7f0a0011;
		// aapt resource value: 0x7f0a0012
		public static final int expand_tab_item_height = 0x7f0a0012;
		// aapt resource value: 0x7f0a0013
		public static final int expand_tab_eara_height = 0x7f0a0013;
		// aapt resource value: 0x7f0a0014
		public static final int head_bar_height = 0x7f0a0014;
		// aapt resource value: 0x7f0a0015
		public static final int on_line_text_size = 0x7f0a0015;
		// aapt resource value: 0x7f0a0016
		public static final int list_view_divider_height = 0x7f0a0016;
		// aapt resource value: 0x7f0a0017
		public static final int list_view_margin = 0x7f0a0017;
		// aapt resource value: 0x7f0a0018
		public static final int home_user_name_text_size = 0x7f0a0018;
		// aapt resource value: 0x7f0a0019
		public static final int home_info_text_size = 0x7f0a0019;
		// aapt resource value: 0x7f0a001a
		public static final int cai_dan_margin_top2 = 0x7f0a001a;
		// aapt resource value: 0x7f0a001b
		public static final int cai_dan_margin_left2 = 0x7f0a001b;
		// aapt resource value: 0x7f0a001c
		public static final int cai_dan_text_size2 = 0x7f0a001c;
		// aapt resource value: 0x7f0a001d
		public static final int cai_dan_text_width2 = 0x7f0a001d;
		// aapt resource value: 0x7f0a001e
		public static final int cai_dan_margin_top = 0x7f0a001e;
		// aapt resource value: 0x7f0a001f
		public static final int cai_dan_margin_left = 0x7f0a001f;
		// aapt resource value: 0x7f0a0020
		public static final int cai_dan_text_size = 0x7f0a0020;
		// aapt resource value: 0x7f0a0021
		public static final int cai_dan_text_width = 0x7f0a0021;
		// aapt resource value: 0x7f0a0022
		public static final int goods_name_margin_top = 0x7f0a0022;
		// aapt resource value: 0x7f0a0023
		public static final int goods_name_textsize = 0x7f0a0023;
		// aapt resource value: 0x7f0a0024
		public static final int goods_name_width = 0x7f0a0024;
		// aapt resource value: 0x7f0a0025
		public static final int goods_height = 0x7f0a0025;
		// aapt resource value: 0x7f0a0026
		public static final int goods_width = 0x7f0a0026;
		// aapt resource value: 0x7f0a0027
		public static final int goods_margin_top = 0x7f0a0027;
		// aapt resource value: 0x7f0a0028
		public static final int goods_margin_left = 0x7f0a0028;
		// aapt resource value: 0x7f0a0029
		public static final int cai_dan03_layout_width = 0x7f0a0029;
		// aapt resource value: 0x7f0a002a
		public static final int cai_dan03_layout_height = 0x7f0a002a;
    }

    public static final class drawable {
		// aapt resource value: 0x7f020000
		public static final int action_bar_background = 0x7f020000;
		// aapt resource value: 0x7f020001
		public static final int address_cancle = 0x7f020001;
		// aapt resource value: 0x7f020002
		public static final int address_local = 0x7f020002;
		// aapt resource value: 0x7f020003
		public static final int address_post = 0x7f020003;
		// aapt resource value: 0x7f020004
		public static final int address_post01 = 0x7f020004;
		// aapt resource value: 0x7f020005
		public static final int address_post02 = 0x7f020005;
		// aapt resource value: 0x7f020006
		public static final int answer_button = 0x7f020006;
		// aapt resource value: 0x7f020007
		public static final int answer_button01 = 0x7f020007;
		// aapt resource value: 0x7f020008
		public static final int answer_button02 = 0x7f020008;
		// aapt resource value: 0x7f020009
		public static final int answer_button_comment_option = 0x7f020009;
		// aapt resource value: 0x7f02000a
		public static final int answer_button_comment_option01 = 0x7f02000a;
		// aapt resource value: 0x7f02000b
		public static final int answer_button_comment_option02 = 0x7f02000b;
		// aapt resource value: 0x7f02000c
		public static final int apply = 0x7f02000c;
		// aapt resource value: 0x7f02000d
		public static final int apply01 = 0x7f02000d;
		// aapt resource value: 0x7f02000e
		public static final int apply02 = 0x7f02000e;
		// aapt resource value: 0x7f02000f
		public static final int apply_over = 0x7f02000f;
		// aapt resource value: 0x7f020010
		public static final int apply_over_trial_detail = 0x7f020010;
		// aapt resource value: 0x7f020011
		public static final int apply_trial_detail = 0x7f020011;
		// aapt resource value: 0x7f020012
		public static final int apply_trial_detail01 = 0x7f020012;
		// aapt resource value: 0x7f020013
		public static final int apply_trial_detail02 = 0x7f020013;
		// aapt resource value: 0x7f020014
		public static final int area_icon = 0x7f020014;
		// aapt resource value: 0x7f020015
		public static final int area_notice = 0x7f020015;
		// aapt resource value: 0x7f020016
		public static final int arrow = 0x7f020016;
		// aapt resource value: 0x7f020017
		public static final int arrow_1 = 0x7f020017;
		// aapt resource value: 0x7f020018
		public static final int back_button = 0x7f020018;
		// aapt resource value: 0x7f020019
		public static final int back_button01 = 0x7f020019;
		// aapt resource value: 0x7f02001a
		public static final int back_button02 = 0x7f02001a;
		// aapt resource value: 0x7f02001b
		public static final int banner_bg = 0x7f02001b;
		// aapt resource value: 0x7f02001c
		public static final int best_answer_icon_question_detail = 0x7f02001c;
		// aapt resource value: 0x7f02001d
		public static final int best_answer_notice = 0x7f02001d;
		// aapt resource value: 0x7f02001e
		public static final int best_button_comment_option = 0x7f02001e;
		// aapt resource value: 0x7f02001f
		public static final int best_button_comment_option01 = 0x7f02001f;
		// aapt resource value: 0x7f020020
		public static final int best_button_comment_option02 = 0x7f020020;
		// aapt resource value: 0x7f020021
		public static final int bg = 0x7f020021;
		// aapt resource value: 0x7f020022
		public static final int bg_transparent = 0x7f020022;
		// aapt resource value: 0x7f020023
		public static final int bgd_relatly_line = 0x7f020023;
		// aapt resource value: 0x7f020024
		public static final int bind_sina_friends = 0x7f020024;
		// aapt resource value: 0x7f020025
		public static final int bind_sina_friends01 = 0x7f020025;
		// aapt resource value: 0x7f020026
		public static final int bind_sina_friends02 = 0x7f020026;
		// aapt resource value: 0x7f020027
		public static final int birthday_200 = 0x7f020027;
		// aapt resource value: 0x7f020028
		public static final int bottom_bar_question_deatil = 0x7f020028;
		// aapt resource value: 0x7f020029
		public static final int bt_nobgd = 0x7f020029;
		// aapt resource value: 0x7f02002a
		public static final int bt_queding = 0x7f02002a;
		// aapt resource value: 0x7f02002b
		public static final int bt_quxiao = 0x7f02002b;
		// aapt resource value: 0x7f02002c
		public static final int bt_shanchu = 0x7f02002c;
		// aapt resource value: 0x7f02002d
		public static final int button_reply = 0x7f02002d;
		// aapt resource value: 0x7f02002e
		public static final int caidan01 = 0x7f02002e;
		// aapt resource value: 0x7f02002f
		public static final int caidan02 = 0x7f02002f;
		// aapt resource value: 0x7f020030
		public static final int caidan_goods = 0x7f020030;
		// aapt resource value: 0x7f020031
		public static final int caidan_no_goods = 0x7f020031;
		// aapt resource value: 0x7f020032
		public static final int caidan_share_dialog_bg = 0x7f020032;
		// aapt resource value: 0x7f020033
		public static final int caidan_share_pic = 0x7f020033;
		// aapt resource value: 0x7f020034
		public static final int camera = 0x7f020034;
		// aapt resource value: 0x7f020035
		public static final int camera01 = 0x7f020035;
		// aapt resource value: 0x7f020036
		public static final int camera02 = 0x7f020036;
		// aapt resource value: 0x7f020037
		public static final int cancle_answer = 0x7f020037;
		// aapt resource value: 0x7f020038
		public static final int cancle_answer01 = 0x7f020038;
		// aapt resource value: 0x7f020039
		public static final int cancle_answer02 = 0x7f020039;
		// aapt resource value: 0x7f02003a
		public static final int cancle_apply_dialog = 0x7f02003a;
		// aapt resource value: 0x7f02003b
		public static final int cancle_apply_dialog01 = 0x7f02003b;
		// aapt resource value: 0x7f02003c
		public static final int cancle_apply_dialog02 = 0x7f02003c;
		// aapt resource value: 0x7f02003d
		public static final int cancle_best_button_comment_option = 0x7f02003d;
		// aapt resource value: 0x7f02003e
		public static final int cancle_best_button_comment_option01 = 0x7f02003e;
		// aapt resource value: 0x7f02003f
		public static final int cancle_best_button_comment_option02 = 0x7f02003f;
		// aapt resource value: 0x7f020040
		public static final int cancle_button_comment_option = 0x7f020040;
		// aapt resource value: 0x7f020041
		public static final int cancle_button_comment_option01 = 0x7f020041;
		// aapt resource value: 0x7f020042
		public static final int cancle_button_comment_option02 = 0x7f020042;
		// aapt resource value: 0x7f020043
		public static final int cancle_button_question_detail = 0x7f020043;
		// aapt resource value: 0x7f020044
		public static final int cancle_button_question_detail01 = 0x7f020044;
		// aapt resource value: 0x7f020045
		public static final int cancle_button_question_detail02 = 0x7f020045;
		// aapt resource value: 0x7f020046
		public static final int cancle_exchange_dialog = 0x7f020046;
		// aapt resource value: 0x7f020047
		public static final int cancle_praise_button_comment_option = 0x7f020047;
		// aapt resource value: 0x7f020048
		public static final int cancle_praise_button_comment_option01 = 0x7f020048;
		// aapt resource value: 0x7f020049
		public static final int cancle_praise_button_comment_option02 = 0x7f020049;
		// aapt resource value: 0x7f02004a
		public static final int category_315 = 0x7f02004a;
		// aapt resource value: 0x7f02004b
		public static final int category_baby = 0x7f02004b;
		// aapt resource value: 0x7f02004c
		public static final int category_beauty = 0x7f02004c;
		// aapt resource value: 0x7f02004d
		public static final int category_chat = 0x7f02004d;
		// aapt resource value: 0x7f02004e
		public static final int category_checked = 0x7f02004e;
		// aapt resource value: 0x7f02004f
		public static final int category_dress = 0x7f02004f;
		// aapt resource value: 0x7f020050
		public static final int category_egg = 0x7f020050;
		// aapt resource value: 0x7f020051
		public static final int category_emotion = 0x7f020051;
		// aapt resource value: 0x7f020052
		public static final int category_essence = 0x7f020052;
		// aapt resource value: 0x7f020053
		public static final int category_food = 0x7f020053;
		// aapt resource value: 0x7f020054
		public static final int category_green_life = 0x7f020054;
		// aapt resource value: 0x7f020055
		public static final int category_hair = 0x7f020055;
		// aapt resource value: 0x7f020056
		public static final int category_lose_weight = 0x7f020056;
		// aapt resource value: 0x7f020057
		public static final int category_nails = 0x7f020057;
		// aapt resource value: 0x7f020058
		public static final int category_newest = 0x7f020058;
		// aapt resource value: 0x7f020059
		public static final int category_newly_married = 0x7f020059;
		// aapt resource value: 0x7f02005a
		public static final int category_qiangda = 0x7f02005a;
		// aapt resource value: 0x7f02005b
		public static final int category_sex = 0x7f02005b;
		// aapt resource value: 0x7f02005c
		public static final int category_skin = 0x7f02005c;
		// aapt resource value: 0x7f02005d
		public static final int category_travel = 0x7f02005d;
		// aapt resource value: 0x7f02005e
		public static final int ceshi_tijiao = 0x7f02005e;
		// aapt resource value: 0x7f02005f
		public static final int ceshi_tijiao01 = 0x7f02005f;
		// aapt resource value: 0x7f020060
		public static final int ceshi_tijiao02 = 0x7f020060;
		// aapt resource value: 0x7f020061
		public static final int change_address01 = 0x7f020061;
		// aapt resource value: 0x7f020062
		public static final int change_address02 = 0x7f020062;
		// aapt resource value: 0x7f020063
		public static final int change_address_button = 0x7f020063;
		// aapt resource value: 0x7f020064
		public static final int change_address_check_query = 0x7f020064;
		// aapt resource value: 0x7f020065
		public static final int change_address_check_query01 = 0x7f020065;
		// aapt resource value: 0x7f020066
		public static final int change_address_check_query02 = 0x7f020066;
		// aapt resource value: 0x7f020067
		public static final int change_user_pic = 0x7f020067;
		// aapt resource value: 0x7f020068
		public static final int checkbox = 0x7f020068;
		// aapt resource value: 0x7f020069
		public static final int checkbox_empty = 0x7f020069;
		// aapt resource value: 0x7f02006a
		public static final int checkbox_selector = 0x7f02006a;
		// aapt resource value: 0x7f02006b
		public static final int checked = 0x7f02006b;
		// aapt resource value: 0x7f02006c
		public static final int checking_information = 0x7f02006c;
		// aapt resource value: 0x7f02006d
		public static final int choose_eara_item_selector = 0x7f02006d;
		// aapt resource value: 0x7f02006e
		public static final int choose_eara_item_selector02 = 0x7f02006e;
		// aapt resource value: 0x7f02006f
		public static final int choose_item_right = 0x7f02006f;
		// aapt resource value: 0x7f020070
		public static final int choose_item_selected = 0x7f020070;
		// aapt resource value: 0x7f020071
		public static final int choose_plate_item_selector = 0x7f020071;
		// aapt resource value: 0x7f020072
		public static final int choosebar_down = 0x7f020072;
		// aapt resource value: 0x7f020073
		public static final int choosebar_line = 0x7f020073;
		// aapt resource value: 0x7f020074
		public static final int choosebar_press_down = 0x7f020074;
		// aapt resource value: 0x7f020075
		public static final int choosebar_press_up = 0x7f020075;
		// aapt resource value: 0x7f020076
		public static final int coin = 0x7f020076;
		// aapt resource value: 0x7f020077
		public static final int coins_spinner = 0x7f020077;
		// aapt resource value: 0x7f020078
		public static final int collect_button = 0x7f020078;
		// aapt resource value: 0x7f020079
		public static final int collect_button01 = 0x7f020079;
		// aapt resource value: 0x7f02007a
		public static final int collect_button02 = 0x7f02007a;
		// aapt resource value: 0x7f02007b
		public static final int comment_button = 0x7f02007b;
		// aapt resource value: 0x7f02007c
		public static final int comment_button01 = 0x7f02007c;
		// aapt resource value: 0x7f02007d
		public static final int comment_button02 = 0x7f02007d;
		// aapt resource value: 0x7f02007e
		public static final int comment_button11 = 0x7f02007e;
		// aapt resource value: 0x7f02007f
		public static final int comment_button12 = 0x7f02007f;
		// aapt resource value: 0x7f020080
		public static final int comment_button2 = 0x7f020080;
		// aapt resource value: 0x7f020081
		public static final int comment_button_product_detail = 0x7f020081;
		// aapt resource value: 0x7f020082
		public static final int comment_button_product_detail01 = 0x7f020082;
		// aapt resource value: 0x7f020083
		public static final int comment_button_product_detail02 = 0x7f020083;
		// aapt resource value: 0x7f020084
		public static final int confirm = 0x7f020084;
		// aapt resource value: 0x7f020085
		public static final int contacts_01 = 0x7f020085;
		// aapt resource value: 0x7f020086
		public static final int contacts_02 = 0x7f020086;
		// aapt resource value: 0x7f020087
		public static final int daitijiao01 = 0x7f020087;
		// aapt resource value: 0x7f020088
		public static final int daitijiao02 = 0x7f020088;
		// aapt resource value: 0x7f020089
		public static final int dark_grey_round_corner_background = 0x7f020089;
		// aapt resource value: 0x7f02008a
		public static final int delete01 = 0x7f02008a;
		// aapt resource value: 0x7f02008b
		public static final int delete02 = 0x7f02008b;
		// aapt resource value: 0x7f02008c
		public static final int delete_button = 0x7f02008c;
		// aapt resource value: 0x7f02008d
		public static final int delete_message_button = 0x7f02008d;
		// aapt resource value: 0x7f02008e
		public static final int delete_messages1 = 0x7f02008e;
		// aapt resource value: 0x7f02008f
		public static final int delete_messages2 = 0x7f02008f;
		// aapt resource value: 0x7f020090
		public static final int deleted_question_detail = 0x7f020090;
		// aapt resource value: 0x7f020091
		public static final int detail_more = 0x7f020091;
		// aapt resource value: 0x7f020092
		public static final int detail_more01 = 0x7f020092;
		// aapt resource value: 0x7f020093
		public static final int detail_more02 = 0x7f020093;
		// aapt resource value: 0x7f020094
		public static final int detlete_tupian = 0x7f020094;
		// aapt resource value: 0x7f020095
		public static final int dialog_bg = 0x7f020095;
		// aapt resource value: 0x7f020096
		public static final int dialog_cancle_button01 = 0x7f020096;
		// aapt resource value: 0x7f020097
		public static final int dialog_cancle_button02 = 0x7f020097;
		// aapt resource value: 0x7f020098
		public static final int dialog_sure_button = 0x7f020098;
		// aapt resource value: 0x7f020099
		public static final int dialog_sure_button01 = 0x7f020099;
		// aapt resource value: 0x7f02009a
		public static final int dialog_sure_button02 = 0x7f02009a;
		// aapt resource value: 0x7f02009b
		public static final int diary_bg = 0x7f02009b;
		// aapt resource value: 0x7f02009c
		public static final int divider = 0x7f02009c;
		// aapt resource value: 0x7f02009d
		public static final int divider_share_option = 0x7f02009d;
		// aapt resource value: 0x7f02009e
		public static final int down_360 = 0x7f02009e;
		// aapt resource value: 0x7f02009f
		public static final int down_360_01 = 0x7f02009f;
		// aapt resource value: 0x7f0200a0
		public static final int down_360_02 = 0x7f0200a0;
		// aapt resource value: 0x7f0200a1
		public static final int drop_down_item_selector = 0x7f0200a1;
		// aapt resource value: 0x7f0200a2
		public static final int drop_down_textcolor_selector = 0x7f0200a2;
		// aapt resource value: 0x7f0200a3
		public static final int duanxian = 0x7f0200a3;
		// aapt resource value: 0x7f0200a4
		public static final int edit_blue = 0x7f0200a4;
		// aapt resource value: 0x7f0200a5
		public static final int edit_button = 0x7f0200a5;
		// aapt resource value: 0x7f0200a6
		public static final int edit_green = 0x7f0200a6;
		// aapt resource value: 0x7f0200a7
		public static final int edit_pink = 0x7f0200a7;
		// aapt resource value: 0x7f0200a8
		public static final int editprofil01 = 0x7f0200a8;
		// aapt resource value: 0x7f0200a9
		public static final int editprofilelighted02 = 0x7f0200a9;
		// aapt resource value: 0x7f0200aa
		public static final int egg_notice01 = 0x7f0200aa;
		// aapt resource value: 0x7f0200ab
		public static final int egg_notice02 = 0x7f0200ab;
		// aapt resource value: 0x7f0200ac
		public static final int egg_winner_background = 0x7f0200ac;
		// aapt resource value: 0x7f0200ad
		public static final int emoji_0023 = 0x7f0200ad;
		// aapt resource value: 0x7f0200ae
		public static final int emoji_0030 = 0x7f0200ae;
		// aapt resource value: 0x7f0200af
		public static final int emoji_0031 = 0x7f0200af;
		// aapt resource value: 0x7f0200b0
		public static final int emoji_0032 = 0x7f0200b0;
		// aapt resource value: 0x7f0200b1
		public static final int emoji_0033 = 0x7f0200b1;
		// aapt resource value: 0x7f0200b2
		public static final int emoji_0034 = 0x7f0200b2;
		// aapt resource value: 0x7f0200b3
		public static final int emoji_0035 = 0x7f0200b3;
		// aapt resource value: 0x7f0200b4
		public static final int emoji_0036 = 0x7f0200b4;
		// aapt resource value: 0x7f0200b5
		public static final int emoji_0037 = 0x7f0200b5;
		// aapt resource value: 0x7f0200b6
		public static final int emoji_0038 = 0x7f0200b6;
		// aapt resource value: 0x7f0200b7
		public static final int emoji_0039 = 0x7f0200b7;
		// aapt resource value: 0x7f0200b8
		public static final int emoji_00a9 = 0x7f0200b8;
		// aapt resource value: 0x7f0200b9
		public static final int emoji_00ae = 0x7f0200b9;
		// aapt resource value: 0x7f0200ba
		public static final int emoji_1f004 = 0x7f0200ba;
		// aapt resource value: 0x7f0200bb
		public static final int emoji_1f0cf = 0x7f0200bb;
		// aapt resource value: 0x7f0200bc
		public static final int emoji_1f170 = 0x7f0200bc;
		// aapt resource value: 0x7f0200bd
		public static final int emoji_1f171 = 0x7f0200bd;
		// aapt resource value: 0x7f0200be
		public static final int emoji_1f17e = 0x7f0200be;
		// aapt resource value: 0x7f0200bf
		public static final int emoji_1f17f = 0x7f0200bf;
		// aapt resource value: 0x7f0200c0
		public static final int emoji_1f18e = 0x7f0200c0;
		// aapt resource value: 0x7f0200c1
		public static final int emoji_1f191 = 0x7f0200c1;
		// aapt resource value: 0x7f0200c2
		public static final int emoji_1f192 = 0x7f0200c2;
		// aapt resource value: 0x7f0200c3
		public static final int emoji_1f193 = 0x7f0200c3;
		// aapt resource value: 0x7f0200c4
		public static final int emoji_1f194 = 0x7f0200c4;
		// aapt resource value: 0x7f0200c5
		public static final int emoji_1f195 = 0x7f0200c5;
		// aapt resource value: 0x7f0200c6
		public static final int emoji_1f196 = 0x7f0200c6;
		// aapt resource value: 0x7f0200c7
		public static final int emoji_1f197 = 0x7f0200c7;
		// aapt resource value: 0x7f0200c8
		public static final int emoji_1f198 = 0x7f0200c8;
		// aapt resource value: 0x7f0200c9
		public static final int emoji_1f199 = 0x7f0200c9;
		// aapt resource value: 0x7f0200ca
		public static final int emoji_1f19a = 0x7f0200ca;
		// aapt resource value: 0x7f0200cb
		public static final int emoji_1f1e8_1f1f3 = 0x7f0200cb;
		// aapt resource value: 0x7f0200cc
		public static final int emoji_1f1e9_1f1ea = 0x7f0200cc;
		// aapt resource value: 0x7f0200cd
		public static final int emoji_1f1ea_1f1f8 = 0x7f0200cd;
		// aapt resource value: 0x7f0200ce
		public static final int emoji_1f1eb_1f1f7 = 0x7f0200ce;
		// aapt resource value: 0x7f0200cf
		public static final int emoji_1f1ec_1f1e7 = 0x7f0200cf;
		// aapt resource value: 0x7f0200d0
		public static final int emoji_1f1ee_1f1f9 = 0x7f0200d0;
		// aapt resource value: 0x7f0200d1
		public static final int emoji_1f1ef_1f1f5 = 0x7f0200d1;
		// aapt resource value: 0x7f0200d2
		public static final int emoji_1f1f0_1f1f7 = 0x7f0200d2;
		// aapt resource value: 0x7f0200d3
		public static final int emoji_1f1f7_1f1fa = 0x7f0200d3;
		// aapt resource value: 0x7f0200d4
		public static final int emoji_1f1fa_1f1f8 = 0x7f0200d4;
		// aapt resource value: 0x7f0200d5
		public static final int emoji_1f201 = 0x7f0200d5;
		// aapt resource value: 0x7f0200d6
		public static final int emoji_1f202 = 0x7f0200d6;
		// aapt resource value: 0x7f0200d7
		public static final int emoji_1f21a = 0x7f0200d7;
		// aapt resource value: 0x7f0200d8
		public static final int emoji_1f22f = 0x7f0200d8;
		// aapt resource value: 0x7f0200d9
		public static final int emoji_1f232 = 0x7f0200d9;
		// aapt resource value: 0x7f0200da
		public static final int emoji_1f233 = 0x7f0200da;
		// aapt resource value: 0x7f0200db
		public static final int emoji_1f234 = 0x7f0200db;
		// aapt resource value: 0x7f0200dc
		public static final int emoji_1f235 = 0x7f0200dc;
		// aapt resource value: 0x7f0200dd
		public static final int emoji_1f236 = 0x7f0200dd;
		// aapt resource value: 0x7f0200de
		public static final int emoji_1f237 = 0x7f0200de;
		// aapt resource value: 0x7f0200df
		public static final int emoji_1f238 = 0x7f0200df;
		// aapt resource value: 0x7f0200e0
		public static final int emoji_1f239 = 0x7f0200e0;
		// aapt resource value: 0x7f0200e1
		public static final int emoji_1f23a = 0x7f0200e1;
		// aapt resource value: 0x7f0200e2
		public static final int emoji_1f250 = 0x7f0200e2;
		// aapt resource value: 0x7f0200e3
		public static final int emoji_1f251 = 0x7f0200e3;
		// aapt resource value: 0x7f0200e4
		public static final int emoji_1f300 = 0x7f0200e4;
		// aapt resource value: 0x7f0200e5
		public static final int emoji_1f301 = 0x7f0200e5;
		// aapt resource value: 0x7f0200e6
		public static final int emoji_1f302 = 0x7f0200e6;
		// aapt resource value: 0x7f0200e7
		public static final int emoji_1f303 = 0x7f0200e7;
		// aapt resource value: 0x7f0200e8
		public static final int emoji_1f304 = 0x7f0200e8;
		// aapt resource value: 0x7f0200e9
		public static final int emoji_1f305 = 0x7f0200e9;
		// aapt resource value: 0x7f0200ea
		public static final int emoji_1f306 = 0x7f0200ea;
		// aapt resource value: 0x7f0200eb
		public static final int emoji_1f307 = 0x7f0200eb;
		// aapt resource value: 0x7f0200ec
		public static final int emoji_1f308 = 0x7f0200ec;
		// aapt resource value: 0x7f0200ed
		public static final int emoji_1f309 = 0x7f0200ed;
		// aapt resource value: 0x7f0200ee
		public static final int emoji_1f30a = 0x7f0200ee;
		// aapt resource value: 0x7f0200ef
		public static final int emoji_1f30b = 0x7f0200ef;
		// aapt resource value: 0x7f0200f0
		public static final int emoji_1f30c = 0x7f0200f0;
		// aapt resource value: 0x7f0200f1
		public static final int emoji_1f30d = 0x7f0200f1;
		// aapt resource value: 0x7f0200f2
		public static final int emoji_1f30e = 0x7f0200f2;
		// aapt resource value: 0x7f0200f3
		public static final int emoji_1f30f = 0x7f0200f3;
		// aapt resource value: 0x7f0200f4
		public static final int emoji_1f310 = 0x7f0200f4;
		// aapt resource value: 0x7f0200f5
		public static final int emoji_1f311 = 0x7f0200f5;
		// aapt resource value: 0x7f0200f6
		public static final int emoji_1f312 = 0x7f0200f6;
		// aapt resource value: 0x7f0200f7
		public static final int emoji_1f313 = 0x7f0200f7;
		// aapt resource value: 0x7f0200f8
		public static final int emoji_1f314 = 0x7f0200f8;
		// aapt resource value: 0x7f0200f9
		public static final int emoji_1f315 = 0x7f0200f9;
		// aapt resource value: 0x7f0200fa
		public static final int emoji_1f316 = 0x7f0200fa;
		// aapt resource value: 0x7f0200fb
		public static final int emoji_1f317 = 0x7f0200fb;
		// aapt resource value: 0x7f0200fc
		public static final int emoji_1f318 = 0x7f0200fc;
		// aapt resource value: 0x7f0200fd
		public static final int emoji_1f319 = 0x7f0200fd;
		// aapt resource value: 0x7f0200fe
		public static final int emoji_1f31a = 0x7f0200fe;
		// aapt resource value: 0x7f0200ff
		public static final int emoji_1f31b = 0x7f0200ff;
		// aapt resource value: 0x7f020100
		public static final int emoji_1f31c = 0x7f020100;
		// aapt resource value: 0x7f020101
		public static final int emoji_1f31d = 0x7f020101;
		// aapt resource value: 0x7f020102
		public static final int emoji_1f31e = 0x7f020102;
		// aapt resource value: 0x7f020103
		public static final int emoji_1f31f = 0x7f020103;
		// aapt resource value: 0x7f020104
		public static final int emoji_1f330 = 0x7f020104;
		// aapt resource value: 0x7f020105
		public static final int emoji_1f331 = 0x7f020105;
		// aapt resource value: 0x7f020106
		public static final int emoji_1f332 = 0x7f020106;
		// aapt resource value: 0x7f020107
		public static final int emoji_1f333 = 0x7f020107;
		// aapt resource value: 0x7f020108
		public static final int emoji_1f334 = 0x7f020108;
		// aapt resource value: 0x7f020109
		public static final int emoji_1f335 = 0x7f020109;
		// aapt resource value: 0x7f02010a
		public static final int emoji_1f337 = 0x7f02010a;
		// aapt resource value: 0x7f02010b
		public static final int emoji_1f338 = 0x7f02010b;
		// aapt resource value: 0x7f02010c
		public static final int emoji_1f339 = 0x7f02010c;
		// aapt resource value: 0x7f02010d
		public static final int emoji_1f33a = 0x7f02010d;
		// aapt resource value: 0x7f02010e
		public static final int emoji_1f33b = 0x7f02010e;
		// aapt resource value: 0x7f02010f
		public static final int emoji_1f33c = 0x7f02010f;
		// aapt resource value: 0x7f020110
		public static final int emoji_1f33d = 0x7f020110;
		// aapt resource value: 0x7f020111
		public static final int emoji_1f33e = 0x7f020111;
		// aapt resource value: 0x7f020112
		public static final int emoji_1f33f = 0x7f020112;
		// aapt resource value: 0x7f020113
		public static final int emoji_1f340 = 0x7f020113;
		// aapt resource value: 0x7f020114
		public static final int emoji_1f341 = 0x7f020114;
		// aapt resource value: 0x7f020115
		public static final int emoji_1f342 = 0x7f020115;
		// aapt resource value: 0x7f020116
		public static final int emoji_1f343 = 0x7f020116;
		// aapt resource value: 0x7f020117
		public static final int emoji_1f344 = 0x7f020117;
		// aapt resource value: 0x7f020118
		public static final int emoji_1f345 = 0x7f020118;
		// aapt resource value: 0x7f020119
		public static final int emoji_1f346 = 0x7f020119;
		// aapt resource value: 0x7f02011a
		public static final int emoji_1f347 = 0x7f02011a;
		// aapt resource value: 0x7f02011b
		public static final int emoji_1f348 = 0x7f02011b;
		// aapt resource value: 0x7f02011c
		public static final int emoji_1f349 = 0x7f02011c;
		// aapt resource value: 0x7f02011d
		public static final int emoji_1f34a = 0x7f02011d;
		// aapt resource value: 0x7f02011e
		public static final int emoji_1f34b = 0x7f02011e;
		// aapt resource value: 0x7f02011f
		public static final int emoji_1f34c = 0x7f02011f;
		// aapt resource value: 0x7f020120
		public static final int emoji_1f34d = 0x7f020120;
		// aapt resource value: 0x7f020121
		public static final int emoji_1f34e = 0x7f020121;
		// aapt resource value: 0x7f020122
		public static final int emoji_1f34f = 0x7f020122;
		// aapt resource value: 0x7f020123
		public static final int emoji_1f350 = 0x7f020123;
		// aapt resource value: 0x7f020124
		public static final int emoji_1f351 = 0x7f020124;
		// aapt resource value: 0x7f020125
		public static final int emoji_1f352 = 0x7f020125;
		// aapt resource value: 0x7f020126
		public static final int emoji_1f353 = 0x7f020126;
		// aapt resource value: 0x7f020127
		public static final int emoji_1f354 = 0x7f020127;
		// aapt resource value: 0x7f020128
		public static final int emoji_1f355 = 0x7f020128;
		// aapt resource value: 0x7f020129
		public static final int emoji_1f356 = 0x7f020129;
		// aapt resource value: 0x7f02012a
		public static final int emoji_1f357 = 0x7f02012a;
		// aapt resource value: 0x7f02012b
		public static final int emoji_1f358 = 0x7f02012b;
		// aapt resource value: 0x7f02012c
		public static final int emoji_1f359 = 0x7f02012c;
		// aapt resource value: 0x7f02012d
		public static final int emoji_1f35a = 0x7f02012d;
		// aapt resource value: 0x7f02012e
		public static final int emoji_1f35b = 0x7f02012e;
		// aapt resource value: 0x7f02012f
		public static final int emoji_1f35c = 0x7f02012f;
		// aapt resource value: 0x7f020130
		public static final int emoji_1f35d = 0x7f020130;
		// aapt resource value: 0x7f020131
		public static final int emoji_1f35e = 0x7f020131;
		// aapt resource value: 0x7f020132
		public static final int emoji_1f35f = 0x7f020132;
		// aapt resource value: 0x7f020133
		public static final int emoji_1f360 = 0x7f020133;
		// aapt resource value: 0x7f020134
		public static final int emoji_1f361 = 0x7f020134;
		// aapt resource value: 0x7f020135
		public static final int emoji_1f362 = 0x7f020135;
		// aapt resource value: 0x7f020136
		public static final int emoji_1f363 = 0x7f020136;
		// aapt resource value: 0x7f020137
		public static final int emoji_1f364 = 0x7f020137;
		// aapt resource value: 0x7f020138
		public static final int emoji_1f365 = 0x7f020138;
		// aapt resource value: 0x7f020139
		public static final int emoji_1f366 = 0x7f020139;
		// aapt resource value: 0x7f02013a
		public static final int emoji_1f367 = 0x7f02013a;
		// aapt resource value: 0x7f02013b
		public static final int emoji_1f368 = 0x7f02013b;
		// aapt resource value: 0x7f02013c
		public static final int emoji_1f369 = 0x7f02013c;
		// aapt resource value: 0x7f02013d
		public static final int emoji_1f36a = 0x7f02013d;
		// aapt resource value: 0x7f02013e
		public static final int emoji_1f36b = 0x7f02013e;
		// aapt resource value: 0x7f02013f
		public static final int emoji_1f36c = 0x7f02013f;
		// aapt resource value: 0x7f020140
		public static final int emoji_1f36d = 0x7f020140;
		// aapt resource value: 0x7f020141
		public static final int emoji_1f36e = 0x7f020141;
		// aapt resource value: 0x7f020142
		public static final int emoji_1f36f = 0x7f020142;
		// aapt resource value: 0x7f020143
		public static final int emoji_1f370 = 0x7f020143;
		// aapt resource value: 0x7f020144
		public static final int emoji_1f371 = 0x7f020144;
		// aapt resource value: 0x7f020145
		public static final int emoji_1f372 = 0x7f020145;
		// aapt resource value: 0x7f020146
		public static final int emoji_1f373 = 0x7f020146;
		// aapt resource value: 0x7f020147
		public static final int emoji_1f374 = 0x7f020147;
		public static final int emoji_1f375= 0x7f020148;
		public static final int emoji_1f376= 0x7f020149;
		public static final int emoji_1f377= 0x7f02014a;
		public static final int emoji_1f378= 0x7f02014b;
		public static final int emoji_1f379= 0x7f02014c;
		public static final int emoji_1f37a= 0x7f02014d;
		public static final int emoji_1f37b= 0x7f02014e;
		public static final int emoji_1f37c= 0x7f02014f;
		public static final int emoji_1f380= 0x7f020150;
		public static final int emoji_1f381= 0x7f020151;
		public static final int emoji_1f382= 0x7f020152;
		public static final int emoji_1f383= 0x7f020153;
		public static final int emoji_1f384= 0x7f020154;
		public static final int emoji_1f385= 0x7f020155;
		public static final int emoji_1f386= 0x7f020156;
		public static final int emoji_1f387= 0x7f020157;
		public static final int emoji_1f388= 0x7f020158;
		public static final int emoji_1f389= 0x7f020159;
		public static final int emoji_1f38a= 0x7f02015a;
		public static final int emoji_1f38b= 0x7f02015b;
		public static final int emoji_1f38c= 0x7f02015c;
		public static final int emoji_1f38d= 0x7f02015d;
		public static final int emoji_1f38e= 0x7f02015e;
		public static final int emoji_1f38f= 0x7f02015f;
		public static final int emoji_1f390= 0x7f020160;
		public static final int emoji_1f391= 0x7f020161;
		public static final int emoji_1f392= 0x7f020162;
		public static final int emoji_1f393= 0x7f020163;
		public static final int emoji_1f3a0= 0x7f020164;
		public static final int emoji_1f3a1= 0x7f020165;
		public static final int emoji_1f3a2= 0x7f020166;
		public static final int emoji_1f3a3= 0x7f020167;
		public static final int emoji_1f3a4= 0x7f020168;
		public static final int emoji_1f3a5= 0x7f020169;
		public static final int emoji_1f3a6= 0x7f02016a;
		public static final int emoji_1f3a7= 0x7f02016b;
		public static final int emoji_1f3a8= 0x7f02016c;
		public static final int emoji_1f3a9= 0x7f02016d;
		public static final int emoji_1f3aa= 0x7f02016e;
		public static final int emoji_1f3ab= 0x7f02016f;
		public static final int emoji_1f3ac= 0x7f020170;
		public static final int emoji_1f3ad= 0x7f020171;
		public static final int emoji_1f3ae= 0x7f020172;
		public static final int emoji_1f3af= 0x7f020173;
		public static final int emoji_1f3b0= 0x7f020174;
		public static final int emoji_1f3b1= 0x7f020175;
		public static final int emoji_1f3b2= 0x7f020176;
		public static final int emoji_1f3b3= 0x7f020177;
		public static final int emoji_1f3b4= 0x7f020178;
		public static final int emoji_1f3b5= 0x7f020179;
		public static final int emoji_1f3b6= 0x7f02017a;
		public static final int emoji_1f3b7= 0x7f02017b;
		public static final int emoji_1f3b8= 0x7f02017c;
		public static final int emoji_1f3b9= 0x7f02017d;
		public static final int emoji_1f3ba= 0x7f02017e;
		public static final int emoji_1f3bb= 0x7f02017f;
		public static final int emoji_1f3bc= 0x7f020180;
		public static final int emoji_1f3bd= 0x7f020181;
		public static final int emoji_1f3be= 0x7f020182;
		public static final int emoji_1f3bf= 0x7f020183;
		public static final int emoji_1f3c0= 0x7f020184;
		public static final int emoji_1f3c1= 0x7f020185;
		public static final int emoji_1f3c2= 0x7f020186;
		public static final int emoji_1f3c3= 0x7f020187;
		public static final int emoji_1f3c4= 0x7f020188;
		public static final int emoji_1f3c6= 0x7f020189;
		public static final int emoji_1f3c7= 0x7f02018a;
		public static final int emoji_1f3c8= 0x7f02018b;
		public static final int emoji_1f3c9= 0x7f02018c;
		public static final int emoji_1f3ca= 0x7f02018d;
		public static final int emoji_1f3e0= 0x7f02018e;
		public static final int emoji_1f3e1= 0x7f02018f;
		public static final int emoji_1f3e2= 0x7f020190;
		public static final int emoji_1f3e3= 0x7f020191;
		public static final int emoji_1f3e4= 0x7f020192;
		public static final int emoji_1f3e5= 0x7f020193;
		public static final int emoji_1f3e6= 0x7f020194;
		public static final int emoji_1f3e7= 0x7f020195;
		public static final int emoji_1f3e8= 0x7f020196;
		public static final int emoji_1f3e9= 0x7f020197;
		public static final int emoji_1f3ea= 0x7f020198;
		public static final int emoji_1f3eb= 0x7f020199;
		public static final int emoji_1f3ec= 0x7f02019a;
		public static final int emoji_1f3ed= 0x7f02019b;
		public static final int emoji_1f3ee= 0x7f02019c;
		public static final int emoji_1f3ef= 0x7f02019d;
		public static final int emoji_1f3f0= 0x7f02019e;
		public static final int emoji_1f400= 0x7f02019f;
		public static final int emoji_1f401= 0x7f0201a0;
		public static final int emoji_1f402= 0x7f0201a1;
		public static final int emoji_1f403= 0x7f0201a2;
		public static final int emoji_1f404= 0x7f0201a3;
		public static final int emoji_1f405= 0x7f0201a4;
		public static final int emoji_1f406= 0x7f0201a5;
		public static final int emoji_1f407= 0x7f0201a6;
		public static final int emoji_1f408= 0x7f0201a7;
		public static final int emoji_1f409= 0x7f0201a8;
		public static final int emoji_1f40a= 0x7f0201a9;
		public static final int emoji_1f40b= 0x7f0201aa;
		public static final int emoji_1f40c= 0x7f0201ab;
		public static final int emoji_1f40d= 0x7f0201ac;
		public static final int emoji_1f40e= 0x7f0201ad;
		public static final int emoji_1f40f= 0x7f0201ae;
		public static final int emoji_1f410= 0x7f0201af;
		public static final int emoji_1f411= 0x7f0201b0;
		public static final int emoji_1f412= 0x7f0201b1;
		public static final int emoji_1f413= 0x7f0201b2;
		public static final int emoji_1f414= 0x7f0201b3;
		public static final int emoji_1f415= 0x7f0201b4;
		public static final int emoji_1f416= 0x7f0201b5;
		public static final int emoji_1f417= 0x7f0201b6;
		public static final int emoji_1f418= 0x7f0201b7;
		public static final int emoji_1f419= 0x7f0201b8;
		public static final int emoji_1f41a= 0x7f0201b9;
		public static final int emoji_1f41b= 0x7f0201ba;
		public static final int emoji_1f41c= 0x7f0201bb;
		public static final int emoji_1f41d= 0x7f0201bc;
		public static final int emoji_1f41e= 0x7f0201bd;
		public static final int emoji_1f41f= 0x7f0201be;
		public static final int emoji_1f420= 0x7f0201bf;
		public static final int emoji_1f421= 0x7f0201c0;
		public static final int emoji_1f422= 0x7f0201c1;
		public static final int emoji_1f423= 0x7f0201c2;
		public static final int emoji_1f424= 0x7f0201c3;
		public static final int emoji_1f425= 0x7f0201c4;
		public static final int emoji_1f426= 0x7f0201c5;
		public static final int emoji_1f427= 0x7f0201c6;
		public static final int emoji_1f428= 0x7f0201c7;
		public static final int emoji_1f429= 0x7f0201c8;
		public static final int emoji_1f42a= 0x7f0201c9;
		public static final int emoji_1f42b= 0x7f0201ca;
		public static final int emoji_1f42c= 0x7f0201cb;
		public static final int emoji_1f42d= 0x7f0201cc;
		public static final int emoji_1f42e= 0x7f0201cd;
		public static final int emoji_1f42f= 0x7f0201ce;
		public static final int emoji_1f430= 0x7f0201cf;
		public static final int emoji_1f431= 0x7f0201d0;
		public static final int emoji_1f432= 0x7f0201d1;
		public static final int emoji_1f433= 0x7f0201d2;
		public static final int emoji_1f434= 0x7f0201d3;
		public static final int emoji_1f435= 0x7f0201d4;
		public static final int emoji_1f436= 0x7f0201d5;
		public static final int emoji_1f437= 0x7f0201d6;
		public static final int emoji_1f438= 0x7f0201d7;
		public static final int emoji_1f439= 0x7f0201d8;
		public static final int emoji_1f43a= 0x7f0201d9;
		public static final int emoji_1f43b= 0x7f0201da;
		public static final int emoji_1f43c= 0x7f0201db;
		public static final int emoji_1f43d= 0x7f0201dc;
		public static final int emoji_1f43e= 0x7f0201dd;
		public static final int emoji_1f440= 0x7f0201de;
		public static final int emoji_1f442= 0x7f0201df;
		public static final int emoji_1f443= 0x7f0201e0;
		public static final int emoji_1f444= 0x7f0201e1;
		public static final int emoji_1f445= 0x7f0201e2;
		public static final int emoji_1f446= 0x7f0201e3;
		public static final int emoji_1f447= 0x7f0201e4;
		public static final int emoji_1f448= 0x7f0201e5;
		public static final int emoji_1f449= 0x7f0201e6;
		public static final int emoji_1f44a= 0x7f0201e7;
		public static final int emoji_1f44b= 0x7f0201e8;
		public static final int emoji_1f44c= 0x7f0201e9;
		public static final int emoji_1f44d= 0x7f0201ea;
		public static final int emoji_1f44e= 0x7f0201eb;
		public static final int emoji_1f44f= 0x7f0201ec;
		public static final int emoji_1f450= 0x7f0201ed;
		public static final int emoji_1f451= 0x7f0201ee;
		public static final int emoji_1f452= 0x7f0201ef;
		public static final int emoji_1f453= 0x7f0201f0;
		public static final int emoji_1f454= 0x7f0201f1;
		public static final int emoji_1f455= 0x7f0201f2;
		public static final int emoji_1f456= 0x7f0201f3;
		public static final int emoji_1f457= 0x7f0201f4;
		public static final int emoji_1f458= 0x7f0201f5;
		public static final int emoji_1f459= 0x7f0201f6;
		public static final int emoji_1f45a= 0x7f0201f7;
		public static final int emoji_1f45b= 0x7f0201f8;
		public static final int emoji_1f45c= 0x7f0201f9;
		public static final int emoji_1f45d= 0x7f0201fa;
		public static final int emoji_1f45e= 0x7f0201fb;
		public static final int emoji_1f45f= 0x7f0201fc;
		public static final int emoji_1f460= 0x7f0201fd;
		public static final int emoji_1f461= 0x7f0201fe;
		public static final int emoji_1f462= 0x7f0201ff;
		public static final int emoji_1f463= 0x7f020200;
		public static final int emoji_1f464= 0x7f020201;
		public static final int emoji_1f465= 0x7f020202;
		public static final int emoji_1f466= 0x7f020203;
		public static final int emoji_1f467= 0x7f020204;
		public static final int emoji_1f468= 0x7f020205;
		public static final int emoji_1f469= 0x7f020206;
		public static final int emoji_1f46a= 0x7f020207;
		public static final int emoji_1f46b= 0x7f020208;
		public static final int emoji_1f46c= 0x7f020209;
		public static final int emoji_1f46d= 0x7f02020a;
		public static final int emoji_1f46e= 0x7f02020b;
		public static final int emoji_1f46f= 0x7f02020c;
		public static final int emoji_1f470= 0x7f02020d;
		public static final int emoji_1f471= 0x7f02020e;
		public static final int emoji_1f472= 0x7f02020f;
		public static final int emoji_1f473= 0x7f020210;
		public static final int emoji_1f474= 0x7f020211;
		public static final int emoji_1f475= 0x7f020212;
		public static final int emoji_1f476= 0x7f020213;
		public static final int emoji_1f477= 0x7f020214;
		public static final int emoji_1f478= 0x7f020215;
		public static final int emoji_1f479= 0x7f020216;
		public static final int emoji_1f47a= 0x7f020217;
		public static final int emoji_1f47b= 0x7f020218;
		public static final int emoji_1f47c= 0x7f020219;
		public static final int emoji_1f47d= 0x7f02021a;
		public static final int emoji_1f47e= 0x7f02021b;
		public static final int emoji_1f47f= 0x7f02021c;
		public static final int emoji_1f480= 0x7f02021d;
		public static final int emoji_1f481= 0x7f02021e;
		public static final int emoji_1f482= 0x7f02021f;
		public static final int emoji_1f483= 0x7f020220;
		public static final int emoji_1f484= 0x7f020221;
		public static final int emoji_1f485= 0x7f020222;
		public static final int emoji_1f486= 0x7f020223;
		public static final int emoji_1f487= 0x7f020224;
		public static final int emoji_1f488= 0x7f020225;
		public static final int emoji_1f489= 0x7f020226;
		public static final int emoji_1f48a= 0x7f020227;
		public static final int emoji_1f48b= 0x7f020228;
		public static final int emoji_1f48c= 0x7f020229;
		public static final int emoji_1f48d= 0x7f02022a;
		public static final int emoji_1f48e= 0x7f02022b;
		public static final int emoji_1f48f= 0x7f02022c;
		public static final int emoji_1f490= 0x7f02022d;
		public static final int emoji_1f491= 0x7f02022e;
		public static final int emoji_1f492= 0x7f02022f;
		public static final int emoji_1f493= 0x7f020230;
		public static final int emoji_1f494= 0x7f020231;
		public static final int emoji_1f495= 0x7f020232;
		public static final int emoji_1f496= 0x7f020233;
		public static final int emoji_1f497= 0x7f020234;
		public static final int emoji_1f498= 0x7f020235;
		public static final int emoji_1f499= 0x7f020236;
		public static final int emoji_1f49a= 0x7f020237;
		public static final int emoji_1f49b= 0x7f020238;
		public static final int emoji_1f49c= 0x7f020239;
		public static final int emoji_1f49d= 0x7f02023a;
		public static final int emoji_1f49e= 0x7f02023b;
		public static final int emoji_1f49f= 0x7f02023c;
		public static final int emoji_1f4a0= 0x7f02023d;
		public static final int emoji_1f4a1= 0x7f02023e;
		public static final int emoji_1f4a2= 0x7f02023f;
		public static final int emoji_1f4a3= 0x7f020240;
		public static final int emoji_1f4a4= 0x7f020241;
		public static final int emoji_1f4a5= 0x7f020242;
		public static final int emoji_1f4a6= 0x7f020243;
		public static final int emoji_1f4a7= 0x7f020244;
		public static final int emoji_1f4a8= 0x7f020245;
		public static final int emoji_1f4a9= 0x7f020246;
		public static final int emoji_1f4aa= 0x7f020247;
		public static final int emoji_1f4ab= 0x7f020248;
		public static final int emoji_1f4ac= 0x7f020249;
		public static final int emoji_1f4ad= 0x7f02024a;
		public static final int emoji_1f4ae= 0x7f02024b;
		public static final int emoji_1f4af= 0x7f02024c;
		public static final int emoji_1f4b0= 0x7f02024d;
		public static final int emoji_1f4b1= 0x7f02024e;
		public static final int emoji_1f4b2= 0x7f02024f;
		public static final int emoji_1f4b3= 0x7f020250;
		public static final int emoji_1f4b4= 0x7f020251;
		public static final int emoji_1f4b5= 0x7f020252;
		public static final int emoji_1f4b6= 0x7f020253;
		public static final int emoji_1f4b7= 0x7f020254;
		public static final int emoji_1f4b8= 0x7f020255;
		public static final int emoji_1f4b9= 0x7f020256;
		public static final int emoji_1f4ba= 0x7f020257;
		public static final int emoji_1f4bb= 0x7f020258;
		public static final int emoji_1f4bc= 0x7f020259;
		public static final int emoji_1f4bd= 0x7f02025a;
		public static final int emoji_1f4be= 0x7f02025b;
		public static final int emoji_1f4bf= 0x7f02025c;
		public static final int emoji_1f4c0= 0x7f02025d;
		public static final int emoji_1f4c1= 0x7f02025e;
		public static final int emoji_1f4c2= 0x7f02025f;
		public static final int emoji_1f4c3= 0x7f020260;
		public static final int emoji_1f4c4= 0x7f020261;
		public static final int emoji_1f4c5= 0x7f020262;
		public static final int emoji_1f4c6= 0x7f020263;
		public static final int emoji_1f4c7= 0x7f020264;
		public static final int emoji_1f4c8= 0x7f020265;
		public static final int emoji_1f4c9= 0x7f020266;
		public static final int emoji_1f4ca= 0x7f020267;
		public static final int emoji_1f4cb= 0x7f020268;
		public static final int emoji_1f4cc= 0x7f020269;
		public static final int emoji_1f4cd= 0x7f02026a;
		public static final int emoji_1f4ce= 0x7f02026b;
		public static final int emoji_1f4cf= 0x7f02026c;
		public static final int emoji_1f4d0= 0x7f02026d;
		public static final int emoji_1f4d1= 0x7f02026e;
		public static final int emoji_1f4d2= 0x7f02026f;
		public static final int emoji_1f4d3= 0x7f020270;
		public static final int emoji_1f4d4= 0x7f020271;
		public static final int emoji_1f4d5= 0x7f020272;
		public static final int emoji_1f4d6= 0x7f020273;
		public static final int emoji_1f4d7= 0x7f020274;
		public static final int emoji_1f4d8= 0x7f020275;
		public static final int emoji_1f4d9= 0x7f020276;
		public static final int emoji_1f4da= 0x7f020277;
		public static final int emoji_1f4db= 0x7f020278;
		public static final int emoji_1f4dc= 0x7f020279;
		public static final int emoji_1f4dd= 0x7f02027a;
		public static final int emoji_1f4de= 0x7f02027b;
		public static final int emoji_1f4df= 0x7f02027c;
		public static final int emoji_1f4e0= 0x7f02027d;
		public static final int emoji_1f4e1= 0x7f02027e;
		public static final int emoji_1f4e2= 0x7f02027f;
		public static final int emoji_1f4e3= 0x7f020280;
		public static final int emoji_1f4e4= 0x7f020281;
		public static final int emoji_1f4e5= 0x7f020282;
		public static final int emoji_1f4e6= 0x7f020283;
		public static final int emoji_1f4e7= 0x7f020284;
		public static final int emoji_1f4e8= 0x7f020285;
		public static final int emoji_1f4e9= 0x7f020286;
		public static final int emoji_1f4ea= 0x7f020287;
		public static final int emoji_1f4eb= 0x7f020288;
		public static final int emoji_1f4ec= 0x7f020289;
		public static final int emoji_1f4ed= 0x7f02028a;
		public static final int emoji_1f4ee= 0x7f02028b;
		public static final int emoji_1f4ef= 0x7f02028c;
		public static final int emoji_1f4f0= 0x7f02028d;
		public static final int emoji_1f4f1= 0x7f02028e;
		public static final int emoji_1f4f2= 0x7f02028f;
		public static final int emoji_1f4f3= 0x7f020290;
		public static final int emoji_1f4f4= 0x7f020291;
		public static final int emoji_1f4f5= 0x7f020292;
		public static final int emoji_1f4f6= 0x7f020293;
		public static final int emoji_1f4f7= 0x7f020294;
		public static final int emoji_1f4f9= 0x7f020295;
		public static final int emoji_1f4fa= 0x7f020296;
		public static final int emoji_1f4fb= 0x7f020297;
		public static final int emoji_1f4fc= 0x7f020298;
		public static final int emoji_1f500= 0x7f020299;
		public static final int emoji_1f501= 0x7f02029a;
		public static final int emoji_1f502= 0x7f02029b;
		public static final int emoji_1f503= 0x7f02029c;
		public static final int emoji_1f504= 0x7f02029d;
		public static final int emoji_1f505= 0x7f02029e;
		public static final int emoji_1f506= 0x7f02029f;
		public static final int emoji_1f507= 0x7f0202a0;
		public static final int emoji_1f508= 0x7f0202a1;
		public static final int emoji_1f509= 0x7f0202a2;
		public static final int emoji_1f50a= 0x7f0202a3;
		public static final int emoji_1f50b= 0x7f0202a4;
		public static final int emoji_1f50c= 0x7f0202a5;
		public static final int emoji_1f50d= 0x7f0202a6;
		public static final int emoji_1f50e= 0x7f0202a7;
		public static final int emoji_1f50f= 0x7f0202a8;
		public static final int emoji_1f510= 0x7f0202a9;
		public static final int emoji_1f511= 0x7f0202aa;
		public static final int emoji_1f512= 0x7f0202ab;
		public static final int emoji_1f513= 0x7f0202ac;
		public static final int emoji_1f514= 0x7f0202ad;
		public static final int emoji_1f515= 0x7f0202ae;
		public static final int emoji_1f516= 0x7f0202af;
		public static final int emoji_1f517= 0x7f0202b0;
		public static final int emoji_1f518= 0x7f0202b1;
		public static final int emoji_1f519= 0x7f0202b2;
		public static final int emoji_1f51a= 0x7f0202b3;
		public static final int emoji_1f51b= 0x7f0202b4;
		public static final int emoji_1f51c= 0x7f0202b5;
		public static final int emoji_1f51d= 0x7f0202b6;
		public static final int emoji_1f51e= 0x7f0202b7;
		public static final int emoji_1f51f= 0x7f0202b8;
		public static final int emoji_1f520= 0x7f0202b9;
		public static final int emoji_1f521= 0x7f0202ba;
		public static final int emoji_1f522= 0x7f0202bb;
		public static final int emoji_1f523= 0x7f0202bc;
		public static final int emoji_1f524= 0x7f0202bd;
		public static final int emoji_1f525= 0x7f0202be;
		public static final int emoji_1f526= 0x7f0202bf;
		public static final int emoji_1f527= 0x7f0202c0;
		public static final int emoji_1f528= 0x7f0202c1;
		public static final int emoji_1f529= 0x7f0202c2;
		public static final int emoji_1f52a= 0x7f0202c3;
		public static final int emoji_1f52b= 0x7f0202c4;
		public static final int emoji_1f52c= 0x7f0202c5;
		public static final int emoji_1f52d= 0x7f0202c6;
		public static final int emoji_1f52e= 0x7f0202c7;
		public static final int emoji_1f52f= 0x7f0202c8;
		public static final int emoji_1f530= 0x7f0202c9;
		public static final int emoji_1f531= 0x7f0202ca;
		public static final int emoji_1f532= 0x7f0202cb;
		public static final int emoji_1f533= 0x7f0202cc;
		public static final int emoji_1f534= 0x7f0202cd;
		public static final int emoji_1f535= 0x7f0202ce;
		public static final int emoji_1f536= 0x7f0202cf;
		public static final int emoji_1f537= 0x7f0202d0;
		public static final int emoji_1f538= 0x7f0202d1;
		public static final int emoji_1f539= 0x7f0202d2;
		public static final int emoji_1f53a= 0x7f0202d3;
		public static final int emoji_1f53b=0x7f0202d4;
		public static final int emoji_1f53c=0x7f0202d5;
		public static final int emoji_1f53d=0x7f0202d6;
		public static final int emoji_1f550=0x7f0202d7;
		public static final int emoji_1f551=0x7f0202d8;
		public static final int emoji_1f552=0x7f0202d9;
		public static final int emoji_1f553=0x7f0202da;
		public static final int emoji_1f554=0x7f0202db;
		public static final int emoji_1f555=0x7f0202dc;
		public static final int emoji_1f556=0x7f0202dd;
		public static final int emoji_1f557=0x7f0202de;
		public static final int emoji_1f558=0x7f0202df;
		public static final int emoji_1f559=0x7f0202e0;
		public static final int emoji_1f55a=0x7f0202e1;
		public static final int emoji_1f55b=0x7f0202e2;
		public static final int emoji_1f55c=0x7f0202e3;
		public static final int emoji_1f55d=0x7f0202e4;
		public static final int emoji_1f55e=0x7f0202e5;
		public static final int emoji_1f55f=0x7f0202e6;
		public static final int emoji_1f560=0x7f0202e7;
		public static final int emoji_1f561=0x7f0202e8;
		public static final int emoji_1f562=0x7f0202e9;
		public static final int emoji_1f563=0x7f0202ea;
		public static final int emoji_1f564=0x7f0202eb;
		public static final int emoji_1f565=0x7f0202ec;
		public static final int emoji_1f566=0x7f0202ed;
		public static final int emoji_1f567=0x7f0202ee;
		public static final int emoji_1f5fb=0x7f0202ef;
		public static final int emoji_1f5fc=0x7f0202f0;
		public static final int emoji_1f5fd=0x7f0202f1;
		public static final int emoji_1f5fe=0x7f0202f2;
		public static final int emoji_1f5ff=0x7f0202f3;
		public static final int emoji_1f600=0x7f0202f4;
		public static final int emoji_1f601=0x7f0202f5;
		public static final int emoji_1f602=0x7f0202f6;
		public static final int emoji_1f603=0x7f0202f7;
		public static final int emoji_1f604=0x7f0202f8;
		public static final int emoji_1f605=0x7f0202f9;
		public static final int emoji_1f606=0x7f0202fa;
		public static final int emoji_1f607=0x7f0202fb;
		public static final int emoji_1f608=0x7f0202fc;
		public static final int emoji_1f609=0x7f0202fd;
		public static final int emoji_1f60a=0x7f0202fe;
		public static final int emoji_1f60b=0x7f0202ff;
		public static final int emoji_1f60c=0x7f020300;
		public static final int emoji_1f60d=0x7f020301;
		public static final int emoji_1f60e=0x7f020302;
		public static final int emoji_1f60f=0x7f020303;
		public static final int emoji_1f610=0x7f020304;
		public static final int emoji_1f611=0x7f020305;
		public static final int emoji_1f612=0x7f020306;
		public static final int emoji_1f613=0x7f020307;
		public static final int emoji_1f614=0x7f020308;
		public static final int emoji_1f615=0x7f020309;
		public static final int emoji_1f616=0x7f02030a;
		public static final int emoji_1f617=0x7f02030b;
		public static final int emoji_1f618=0x7f02030c;
		public static final int emoji_1f619=0x7f02030d;
		public static final int emoji_1f61a=0x7f02030e;
		public static final int emoji_1f61b=0x7f02030f;
		public static final int emoji_1f61c=0x7f020310;
		public static final int emoji_1f61d=0x7f020311;
		public static final int emoji_1f61e=0x7f020312;
		public static final int emoji_1f61f=0x7f020313;
		public static final int emoji_1f620=0x7f020314;
		public static final int emoji_1f621=0x7f020315;
		public static final int emoji_1f622=0x7f020316;
		public static final int emoji_1f623=0x7f020317;
		public static final int emoji_1f624=0x7f020318;
		public static final int emoji_1f625=0x7f020319;
		public static final int emoji_1f626=0x7f02031a;
		public static final int emoji_1f627=0x7f02031b;
		public static final int emoji_1f628=0x7f02031c;
		public static final int emoji_1f629=0x7f02031d;
		public static final int emoji_1f62a=0x7f02031e;
		public static final int emoji_1f62b=0x7f02031f;
		public static final int emoji_1f62c=0x7f020320;
		public static final int emoji_1f62d=0x7f020321;
		public static final int emoji_1f62e=0x7f020322;
		public static final int emoji_1f62f=0x7f020323;
		public static final int emoji_1f630=0x7f020324;
		public static final int emoji_1f631=0x7f020325;
		public static final int emoji_1f632=0x7f020326;
		public static final int emoji_1f633=0x7f020327;
		public static final int emoji_1f634=0x7f020328;
		public static final int emoji_1f635=0x7f020329;
		public static final int emoji_1f636=0x7f02032a;
		public static final int emoji_1f637=0x7f02032b;
		public static final int emoji_1f638=0x7f02032c;
		public static final int emoji_1f639=0x7f02032d;
		public static final int emoji_1f63a=0x7f02032e;
		public static final int emoji_1f63b=0x7f02032f;
		public static final int emoji_1f63c=0x7f020330;
		public static final int emoji_1f63d=0x7f020331;
		public static final int emoji_1f63e=0x7f020332;
		public static final int emoji_1f63f=0x7f020333;
		public static final int emoji_1f640=0x7f020334;
		public static final int emoji_1f645=0x7f020335;
		public static final int emoji_1f646=0x7f020336;
		public static final int emoji_1f647=0x7f020337;
		public static final int emoji_1f648=0x7f020338;
		public static final int emoji_1f649=0x7f020339;
		public static final int emoji_1f64a=0x7f02033a;
		public static final int emoji_1f64b=0x7f02033b;
		public static final int emoji_1f64c=0x7f02033c;
		public static final int emoji_1f64d=0x7f02033d;
		public static final int emoji_1f64e=0x7f02033e;
		public static final int emoji_1f64f=0x7f02033f;
		public static final int emoji_1f680=0x7f020340;
		public static final int emoji_1f681=0x7f020341;
		public static final int emoji_1f682=0x7f020342;
		public static final int emoji_1f683=0x7f020343;
		public static final int emoji_1f684=0x7f020344;
		public static final int emoji_1f685=0x7f020345;
		public static final int emoji_1f686=0x7f020346;
		public static final int emoji_1f687=0x7f020347;
		public static final int emoji_1f688=0x7f020348;
		public static final int emoji_1f689=0x7f020349;
		public static final int emoji_1f68a=0x7f02034a;
		public static final int emoji_1f68b=0x7f02034b;
		public static final int emoji_1f68c=0x7f02034c;
		public static final int emoji_1f68d=0x7f02034d;
		public static final int emoji_1f68e=0x7f02034e;
		public static final int emoji_1f68f=0x7f02034f;
		public static final int emoji_1f690=0x7f020350;
		public static final int emoji_1f691=0x7f020351;
		public static final int emoji_1f692=0x7f020352;
		public static final int emoji_1f693=0x7f020353;
		public static final int emoji_1f694=0x7f020354;
		public static final int emoji_1f695=0x7f020355;
		public static final int emoji_1f696=0x7f020356;
		public static final int emoji_1f697=0x7f020357;
		public static final int emoji_1f698=0x7f020358;
		public static final int emoji_1f699=0x7f020359;
		public static final int emoji_1f69a=0x7f02035a;
		public static final int emoji_1f69b=0x7f02035b;
		public static final int emoji_1f69c=0x7f02035c;
		public static final int emoji_1f69d=0x7f02035d;
		public static final int emoji_1f69e=0x7f02035e;
		public static final int emoji_1f69f=0x7f02035f;
		public static final int emoji_1f6a0=0x7f020360;
		public static final int emoji_1f6a1=0x7f020361;
		public static final int emoji_1f6a2=0x7f020362;
		public static final int emoji_1f6a3=0x7f020363;
		public static final int emoji_1f6a4=0x7f020364;
		public static final int emoji_1f6a5=0x7f020365;
		public static final int emoji_1f6a6=0x7f020366;
		public static final int emoji_1f6a7=0x7f020367;
		public static final int emoji_1f6a8=0x7f020368;
		public static final int emoji_1f6a9=0x7f020369;
		public static final int emoji_1f6aa=0x7f02036a;
		public static final int emoji_1f6ab=0x7f02036b;
		public static final int emoji_1f6ac=0x7f02036c;
		public static final int emoji_1f6ad=0x7f02036d;
		public static final int emoji_1f6ae=0x7f02036e;
		public static final int emoji_1f6af=0x7f02036f;
		public static final int emoji_1f6b0=0x7f020370;
		public static final int emoji_1f6b1=0x7f020371;
		public static final int emoji_1f6b2=0x7f020372;
		public static final int emoji_1f6b3=0x7f020373;
		public static final int emoji_1f6b4=0x7f020374;
		public static final int emoji_1f6b5=0x7f020375;
		public static final int emoji_1f6b6=0x7f020376;
		public static final int emoji_1f6b7=0x7f020377;
		public static final int emoji_1f6b8=0x7f020378;
		public static final int emoji_1f6b9=0x7f020379;
		public static final int emoji_1f6ba=0x7f02037a;
		public static final int emoji_1f6bb=0x7f02037b;
		public static final int emoji_1f6bc=0x7f02037c;
		public static final int emoji_1f6bd=0x7f02037d;
		public static final int emoji_1f6be=0x7f02037e;
		public static final int emoji_1f6bf=0x7f02037f;
		public static final int emoji_1f6c0=0x7f020380;
		public static final int emoji_1f6c1=0x7f020381;
		public static final int emoji_1f6c2=0x7f020382;
		public static final int emoji_1f6c3=0x7f020383;
		public static final int emoji_1f6c4=0x7f020384;
		public static final int emoji_1f6c5=0x7f020385;
		public static final int emoji_203c=0x7f020386;
		public static final int emoji_2049=0x7f020387;
		public static final int emoji_2122=0x7f020388;
		public static final int emoji_2139=0x7f020389;
		public static final int emoji_2194=0x7f02038a;
		public static final int emoji_2195=0x7f02038b;
		public static final int emoji_2196=0x7f02038c;
		public static final int emoji_2197=0x7f02038d;
		public static final int emoji_2198=0x7f02038e;
		public static final int emoji_2199=0x7f02038f;
		public static final int emoji_21a9=0x7f020390;
		public static final int emoji_21aa=0x7f020391;
		public static final int emoji_231a=0x7f020392;
		public static final int emoji_231b=0x7f020393;
		public static final int emoji_23e9=0x7f020394;
		public static final int emoji_23ea=0x7f020395;
		public static final int emoji_23eb=0x7f020396;
		public static final int emoji_23ec=0x7f020397;
		public static final int emoji_23f0=0x7f020398;
		public static final int emoji_23f3=0x7f020399;
		public static final int emoji_24c2=0x7f02039a;
		public static final int emoji_25aa=0x7f02039b;
		public static final int emoji_25ab=0x7f02039c;
		public static final int emoji_25b6=0x7f02039d;
		public static final int emoji_25c0=0x7f02039e;
		public static final int emoji_25fb=0x7f02039f;
		public static final int emoji_25fc=0x7f0203a0;
		public static final int emoji_25fd=0x7f0203a1;
		public static final int emoji_25fe=0x7f0203a2;
		public static final int emoji_2600=0x7f0203a3;
		public static final int emoji_2601=0x7f0203a4;
		public static final int emoji_260e=0x7f0203a5;
		public static final int emoji_2611=0x7f0203a6;
		public static final int emoji_2614=0x7f0203a7;
		public static final int emoji_2615=0x7f0203a8;
		public static final int emoji_261d=0x7f0203a9;
		public static final int emoji_263a=0x7f0203aa;
		public static final int emoji_2648=0x7f0203ab;
		public static final int emoji_2649=0x7f0203ac;
		public static final int emoji_264a=0x7f0203ad;
		public static final int emoji_264b=0x7f0203ae;
		public static final int emoji_264c=0x7f0203af;
		public static final int emoji_264d=0x7f0203b0;
		public static final int emoji_264e=0x7f0203b1;
		public static final int emoji_264f=0x7f0203b2;
		public static final int emoji_2650=0x7f0203b3;
		public static final int emoji_2651=0x7f0203b4;
		public static final int emoji_2652=0x7f0203b5;
		public static final int emoji_2653=0x7f0203b6;
		public static final int emoji_2660=0x7f0203b7;
		public static final int emoji_2663=0x7f0203b8;
		public static final int emoji_2665=0x7f0203b9;
		public static final int emoji_2666=0x7f0203ba;
		public static final int emoji_2668=0x7f0203bb;
		public static final int emoji_267b=0x7f0203bc;
		public static final int emoji_267f=0x7f0203bd;
		public static final int emoji_2693=0x7f0203be;
		public static final int emoji_26a0=0x7f0203bf;
		public static final int emoji_26a1=0x7f0203c0;
		public static final int emoji_26aa=0x7f0203c1;
		public static final int emoji_26ab=0x7f0203c2;
		public static final int emoji_26bd=0x7f0203c3;
		public static final int emoji_26be=0x7f0203c4;
		public static final int emoji_26c4=0x7f0203c5;
		public static final int emoji_26c5=0x7f0203c6;
		public static final int emoji_26ce=0x7f0203c7;
		public static final int emoji_26d4=0x7f0203c8;
		public static final int emoji_26ea=0x7f0203c9;
		public static final int emoji_26f2=0x7f0203ca;
		public static final int emoji_26f3=0x7f0203cb;
		public static final int emoji_26f5=0x7f0203cc;
		public static final int emoji_26fa=0x7f0203cd;
		public static final int emoji_26fd=0x7f0203ce;
		public static final int emoji_2702=0x7f0203cf;
		public static final int emoji_2705=0x7f0203d0;
		public static final int emoji_2708=0x7f0203d1;
		public static final int emoji_2709=0x7f0203d2;
		public static final int emoji_270a=0x7f0203d3;
		public static final int emoji_270b=0x7f0203d4;
		public static final int emoji_270c=0x7f0203d5;
		public static final int emoji_270f=0x7f0203d6;
		public static final int emoji_2712=0x7f0203d7;
		public static final int emoji_2714=0x7f0203d8;
		public static final int emoji_2716=0x7f0203d9;
		public static final int emoji_2728=0x7f0203da;
		public static final int emoji_2733=0x7f0203db;
		public static final int emoji_2734=0x7f0203dc;
		public static final int emoji_2744=0x7f0203dd;
		public static final int emoji_2747=0x7f0203de;
		public static final int emoji_274c=0x7f0203df;
		public static final int emoji_274e=0x7f0203e0;
		public static final int emoji_2753=0x7f0203e1;
		public static final int emoji_2754=0x7f0203e2;
		public static final int emoji_2755=0x7f0203e3;
		public static final int emoji_2757=0x7f0203e4;
		public static final int emoji_2764=0x7f0203e5;
		public static final int emoji_2795=0x7f0203e6;
		public static final int emoji_2796=0x7f0203e7;
		public static final int emoji_2797=0x7f0203e8;
		public static final int emoji_27a1=0x7f0203e9;
		public static final int emoji_27b0=0x7f0203ea;
		public static final int emoji_27bf=0x7f0203eb;
		public static final int emoji_2934=0x7f0203ec;
		public static final int emoji_2935=0x7f0203ed;
		public static final int emoji_2b05=0x7f0203ee;
		public static final int emoji_2b06=0x7f0203ef;
		public static final int emoji_2b07=0x7f0203f0;
		public static final int emoji_2b1b=0x7f0203f1;
		public static final int emoji_2b1c=0x7f0203f2;
		public static final int emoji_2b50=0x7f0203f3;
		public static final int emoji_2b55=0x7f0203f4;
		public static final int emoji_3030=0x7f0203f5;
		public static final int emoji_303d=0x7f0203f6;
		public static final int emoji_3297=0x7f0203f7;
		public static final int emoji_3299=0x7f0203f8;
		public static final int emoji_button=0x7f0203f9;
		public static final int emoji_button01=0x7f0203fa;
		public static final int emoji_button02=0x7f0203fb;
		public static final int emoji_checkbox_selector=0x7f0203fc;
		public static final int exchange_button=0x7f0203fd;
		public static final int exchange_button01=0x7f0203fe;
		public static final int exchange_button02=0x7f0203ff;
		public static final int exchange_goods_pic=0x7f020400;
		public static final int expand_tab_selector=0x7f020401;
		public static final int fasixin=0x7f020402;
		public static final int fasixin01=0x7f020403;
		public static final int fasixin02=0x7f020404;
		public static final int first_medal=0x7f020405;
		public static final int follow=0x7f020406;
		public static final int followed=0x7f020407;
		public static final int frame_loading=0x7f020408;
		public static final int free_use=0x7f020409;
		public static final int full_divider=0x7f02040a;
		public static final int gan=0x7f02040b;
		public static final int goods_view_bg=0x7f02040c;
		public static final int gooo_apps=0x7f02040d;
		public static final int gou01=0x7f02040e;
		public static final int gou02=0x7f02040f;
		public static final int grid_camera=0x7f020410;
		public static final int guide_check_box=0x7f020411;
		public static final int guide_check_box01=0x7f020412;
		public static final int guide_check_box02=0x7f020413;
		public static final int hand_icon=0x7f020414;
		public static final int haoyou=0x7f020415;
		public static final int high_light=0x7f020416;
		public static final int home_add_normal=0x7f020417;
		public static final int home_add_pressed=0x7f020418;
		public static final int home_approval=0x7f020419;
		public static final int home_approvaled=0x7f02041a;
		public static final int home_coins=0x7f02041b;
		public static final int home_comment=0x7f02041c;
		public static final int home_daren=0x7f02041d;
		public static final int home_down=0x7f02041e;
		public static final int home_favorite=0x7f02041f;
		public static final int home_free=0x7f020420;
		public static final int home_guanfang=0x7f020421;
		public static final int home_guide=0x7f020422;
		public static final int home_guifei=0x7f020423;
		public static final int home_guwen=0x7f020424;
		public static final int home_huanghou=0x7f020425;
		public static final int home_level0=0x7f020426;
		public static final int home_level1=0x7f020427;
		public static final int home_level2=0x7f020428;
		public static final int home_level3=0x7f020429;
		public static final int home_logout=0x7f02042a;
		public static final int home_logout01=0x7f02042b;
		public static final int home_logout02=0x7f02042c;
		public static final int home_pinfei=0x7f02042d;
		public static final int home_post=0x7f02042e;
		public static final int home_reply=0x7f02042f;
		public static final int home_rewards=0x7f020430;
		public static final int home_slide=0x7f020431;
		public static final int home_slide01=0x7f020432;
		public static final int home_slide02=0x7f020433;
		public static final int home_up=0x7f020434;
		public static final int home_user_pic=0x7f020435;
		public static final int home_zhuanjia=0x7f020436;
		public static final int hot=0x7f020437;
		public static final int hot_24=0x7f020438;
		public static final int hot_24_2=0x7f020439;
		public static final int hot_attent=0x7f02043a;
		public static final int hot_attent_2=0x7f02043b;
		public static final int hot_months=0x7f02043c;
		public static final int hot_months_2=0x7f02043d;
		public static final int hot_week=0x7f02043e;
		public static final int hot_week_2=0x7f02043f;
		public static final int how_earn_coins=0x7f020440;
		public static final int how_get_gold=0x7f020441;
		public static final int how_get_gold01=0x7f020442;
		public static final int how_get_gold02=0x7f020443;
		public static final int huifu=0x7f020444;
		public static final int hun=0x7f020445;
		public static final int huodong_tijiao_01=0x7f020446;
		public static final int huodong_tijiao_02=0x7f020447;
		public static final int ic_launcher=0x7f020448;
		public static final int icon_data_select=0x7f020449;
		public static final int icon_queding_focused=0x7f02044a;
		public static final int icon_queding_unfocused=0x7f02044b;
		public static final int icon_quxiao_focused=0x7f02044c;
		public static final int icon_quxiao_unfocused=0x7f02044d;
		public static final int icon_scan=0x7f02044e;
		public static final int icon_shanchu_focused=0x7f02044f;
		public static final int icon_shanchu_unfocused=0x7f020450;
		public static final int image_360=0x7f020451;
		public static final int image_delete=0x7f020452;
		public static final int image_down_button=0x7f020453;
		public static final int invite_contacts01=0x7f020454;
		public static final int invite_contacts02=0x7f020455;
		public static final int invite_qq01=0x7f020456;
		public static final int invite_qq02=0x7f020457;
		public static final int invite_sina01=0x7f020458;
		public static final int invite_sina02=0x7f020459;
		public static final int invite_weixin01=0x7f02045a;
		public static final int invite_weixin02=0x7f02045b;
		public static final int item_background=0x7f02045c;
		public static final int jiaguanzhu=0x7f02045d;
		public static final int jiantou=0x7f02045e;
		public static final int jinbi=0x7f02045f;
		public static final int last_daren=0x7f020460;
		public static final int last_guanfang=0x7f020461;
		public static final int last_guwen=0x7f020462;
		public static final int last_zhuanjia=0x7f020463;
		public static final int layout_bg=0x7f020464;
		public static final int light_grey_round_corner_background=0x7f020465;
		public static final int ling=0x7f020466;
		public static final int list_item_bg=0x7f020467;
		public static final int list_selector=0x7f020468;
		public static final int liucheng=0x7f020469;
		public static final int liucheng01=0x7f02046a;
		public static final int liucheng02=0x7f02046b;
		public static final int loading_01=0x7f02046c;
		public static final int loading_02=0x7f02046d;
		public static final int loading_03=0x7f02046e;
		public static final int loading_04=0x7f02046f;
		public static final int loading_05=0x7f020470;
		public static final int loading_06=0x7f020471;
		public static final int loading_07=0x7f020472;
		public static final int loading_08=0x7f020473;
		public static final int loading_09=0x7f020474;
		public static final int loading_10=0x7f020475;
		public static final int loading_11=0x7f020476;
		public static final int loading_12=0x7f020477;
		public static final int local_video=0x7f020478;
		public static final int local_video01=0x7f020479;
		public static final int local_video02=0x7f02047a;
		public static final int log=0x7f02047b;
		public static final int login_bg = 0x7f02047c;
		public static final int login_cancle = 0x7f02047d;
		public static final int logo_360 = 0x7f02047e;
		public static final int lou_icon = 0x7f02047f;
		public static final int menu_new = 0x7f020480;
		public static final int message_back_ground = 0x7f020481;
		public static final int message_count_bg = 0x7f020482;
		public static final int min = 0x7f020483;
		public static final int mm_chat_listitem_normal = 0x7f020484;
		public static final int mm_chat_listitem_pressed = 0x7f020485;
		public static final int modify_address = 0x7f020486;
		public static final int modify_address01 = 0x7f020487;
		public static final int modify_address02 = 0x7f020488;
		public static final int modify_address_exchange_record = 0x7f020489;
		public static final int modify_address_exchange_record01 = 0x7f02048a;
		public static final int modify_address_exchange_record02 = 0x7f02048b;
		public static final int more_bg = 0x7f02048c;
		public static final int more_del = 0x7f02048d;
		public static final int more_del01 = 0x7f02048e;
		public static final int more_del02 = 0x7f02048f;
		public static final int my_free_no_data = 0x7f020490;
		public static final int my_shape = 0x7f020491;
		public static final int myfreeuse_topbar_bg = 0x7f020492;
		public static final int new_icon = 0x7f020493;
		public static final int new_user_guid = 0x7f020494;
		public static final int nick = 0x7f020495;
		public static final int no_activity_my_answers = 0x7f020496;
		public static final int no_activity_my_collect = 0x7f020497;
		public static final int no_activity_my_questions = 0x7f020498;
		public static final int no_activity_my_votes = 0x7f020499;
		public static final int no_activity_voted_me = 0x7f02049a;
		public static final int no_answer = 0x7f02049b;
		public static final int no_comment = 0x7f02049c;
		public static final int no_comment_image = 0x7f02049d;
		public static final int no_comments = 0x7f02049e;
		public static final int no_egg_award = 0x7f02049f;
		public static final int no_exchange = 0x7f0204a0;
		public static final int no_follow = 0x7f0204a1;
		public static final int no_hot_quetion = 0x7f0204a2;
		public static final int no_message_view = 0x7f0204a3;
		public static final int no_new_question = 0x7f0204a4;
		public static final int no_qiang_da = 0x7f0204a5;
		public static final int no_watch = 0x7f0204a6;
		public static final int no_watch_question = 0x7f0204a7;
		public static final int no_weixin = 0x7f0204a8;
		public static final int nogood_category = 0x7f0204a9;
		public static final int not_begin = 0x7f0204aa;
		public static final int not_begin_trial_detail = 0x7f0204ab;
		public static final int not_click = 0x7f0204ac;
		public static final int not_click01 = 0x7f0204ad;
		public static final int not_click02 = 0x7f0204ae;
		public static final int note = 0x7f0204af;
		public static final int note01 = 0x7f0204b0;
		public static final int note02 = 0x7f0204b1;
		public static final int note_bg = 0x7f0204b2;
		public static final int off = 0x7f0204b3;
		public static final int on = 0x7f0204b4;
		public static final int orca_attach_camera_normal = 0x7f0204b5;
		public static final int orca_attach_camera_pressed = 0x7f0204b6;
		public static final int orca_attach_location_normal = 0x7f0204b7;
		public static final int orca_attach_location_pressed = 0x7f0204b8;
		public static final int orca_attach_photo_normal = 0x7f0204b9;
		public static final int orca_attach_photo_pressed = 0x7f0204ba;
		public static final int orca_attachments_arrow = 0x7f0204bb;
		public static final int orca_attachments_arrow_reversed = 0x7f0204bc;
		public static final int orca_composer_attach_camera_button = 0x7f0204bd;
		public static final int orca_composer_attach_location_button = 0x7f0204be;
		public static final int orca_composer_attach_photo_button = 0x7f0204bf;
		public static final int orca_composer_divider_horizontal = 0x7f0204c0;
		public static final int orca_composer_divider_vertical = 0x7f0204c1;
		public static final int orca_composer_popup_active_normal = 0x7f0204c2;
		public static final int orca_composer_popup_active_pressed = 0x7f0204c3;
		public static final int orca_composer_popup_button = 0x7f0204c4;
		public static final int orca_composer_popup_button_active = 0x7f0204c5;
		public static final int orca_composer_popup_normal = 0x7f0204c6;
		public static final int orca_composer_popup_pressed = 0x7f0204c7;
		public static final int orca_composer_tab = 0x7f0204c8;
		public static final int orca_composer_tab_active = 0x7f0204c9;
		public static final int orca_composer_tab_dark = 0x7f0204ca;
		public static final int orca_composer_tab_pressed = 0x7f0204cb;
		public static final int orca_composer_top_divider = 0x7f0204cc;
		public static final int orca_emoji_backspace_back_normal = 0x7f0204cd;
		public static final int orca_emoji_backspace_front_button = 0x7f0204ce;
		public static final int orca_emoji_backspace_front_normal = 0x7f0204cf;
		public static final int orca_emoji_backspace_front_pressed = 0x7f0204d0;
		public static final int orca_emoji_category_cars = 0x7f0204d1;
		public static final int orca_emoji_category_emoji = 0x7f0204d2;
		public static final int orca_emoji_category_nature = 0x7f0204d3;
		public static final int orca_emoji_category_objects = 0x7f0204d4;
		public static final int orca_emoji_category_punctuation = 0x7f0204d5;
		public static final int orca_emoji_category_qq = 0x7f0204d6;
		public static final int orca_emoji_more_back_normal = 0x7f0204d7;
		public static final int orca_emoji_more_front_button = 0x7f0204d8;
		public static final int orca_emoji_more_front_normal = 0x7f0204d9;
		public static final int orca_emoji_more_front_pressed = 0x7f0204da;
		public static final int orca_emoji_tab_background = 0x7f0204db;
		public static final int orca_emoji_tab_dark_background = 0x7f0204dc;
		public static final int oter_show_all01 = 0x7f0204dd;
		public static final int oter_show_all02 = 0x7f0204de;
		public static final int oter_show_louzhu01 = 0x7f0204df;
		public static final int oter_show_louzhu02 = 0x7f0204e0;
		public static final int pengyouquan_share_button = 0x7f0204e1;
		public static final int pengyouquan_share_button01 = 0x7f0204e2;
		public static final int pengyouquan_share_button02 = 0x7f0204e3;
		public static final int photo_button01 = 0x7f0204e4;
		public static final int photo_button02 = 0x7f0204e5;
		public static final int post_report = 0x7f0204e6;
		public static final int post_report01 = 0x7f0204e7;
		public static final int post_report02 = 0x7f0204e8;
		public static final int post_upload_pic = 0x7f0204e9;
		public static final int praise_button00 = 0x7f0204ea;
		public static final int praise_button01 = 0x7f0204eb;
		public static final int praise_button02 = 0x7f0204ec;
		public static final int praise_button_comment_option = 0x7f0204ed;
		public static final int praise_button_comment_option01 = 0x7f0204ee;
		public static final int praise_button_comment_option02 = 0x7f0204ef;
		public static final int publish = 0x7f0204f0;
		public static final int publish01 = 0x7f0204f1;
		public static final int publish02 = 0x7f0204f2;
		public static final int qq_1 = 0x7f0204f3;
		public static final int qq_10 = 0x7f0204f4;
		public static final int qq_100 = 0x7f0204f5;
		public static final int qq_11 = 0x7f0204f6;
		public static final int qq_12 = 0x7f0204f7;
		public static final int qq_13 = 0x7f0204f8;
		public static final int qq_14 = 0x7f0204f9;
		public static final int qq_15 = 0x7f0204fa;
		public static final int qq_16 = 0x7f0204fb;
		public static final int qq_17 = 0x7f0204fc;
		public static final int qq_18 = 0x7f0204fd;
		public static final int qq_19 = 0x7f0204fe;
		public static final int qq_2 = 0x7f0204ff;
		public static final int qq_20 = 0x7f020500;
		public static final int qq_21 = 0x7f020501;
		public static final int qq_22 = 0x7f020502;
		public static final int qq_23 = 0x7f020503;
		public static final int qq_24 = 0x7f020504;
		public static final int qq_25 = 0x7f020505;
		public static final int qq_26 = 0x7f020506;
		public static final int qq_27 = 0x7f020507;
		public static final int qq_28 = 0x7f020508;
		public static final int qq_29 = 0x7f020509;
		public static final int qq_3 = 0x7f02050a;
		public static final int qq_30 = 0x7f02050b;
		public static final int qq_31 = 0x7f02050c;
		public static final int qq_32 = 0x7f02050d;
		public static final int qq_33 = 0x7f02050e;
		public static final int qq_34 = 0x7f02050f;
		public static final int qq_35 = 0x7f020510;
		public static final int qq_36 = 0x7f020511;
		public static final int qq_37 = 0x7f020512;
		public static final int qq_38 = 0x7f020513;
		public static final int qq_39 = 0x7f020514;
		public static final int qq_4 = 0x7f020515;
		public static final int qq_40 = 0x7f020516;
		public static final int qq_41 = 0x7f020517;
		public static final int qq_42 = 0x7f020518;
		public static final int qq_43 = 0x7f020519;
		public static final int qq_44 = 0x7f02051a;
		public static final int qq_45 = 0x7f02051b;
		public static final int qq_46 = 0x7f02051c;
		public static final int qq_47 = 0x7f02051d;
		public static final int qq_48 = 0x7f02051e;
		public static final int qq_49 = 0x7f02051f;
		public static final int qq_5 = 0x7f020520;
		public static final int qq_50 = 0x7f020521;
		public static final int qq_51 = 0x7f020522;
		public static final int qq_52 = 0x7f020523;
		public static final int qq_53 = 0x7f020524;
		public static final int qq_54 = 0x7f020525;
		public static final int qq_55 = 0x7f020526;
		public static final int qq_56 = 0x7f020527;
		public static final int qq_57 = 0x7f020528;
		public static final int qq_58 = 0x7f020529;
		public static final int qq_59 = 0x7f02052a;
		public static final int qq_6 = 0x7f02052b;
		public static final int qq_60 = 0x7f02052c;
		public static final int qq_61 = 0x7f02052d;
		public static final int qq_62 = 0x7f02052e;
		public static final int qq_63 = 0x7f02052f;
		public static final int qq_64 = 0x7f020530;
		public static final int qq_65 = 0x7f020531;
		public static final int qq_66 = 0x7f020532;
		public static final int qq_67 = 0x7f020533;
		public static final int qq_68 = 0x7f020534;
		public static final int qq_69 = 0x7f020535;
		public static final int qq_7 = 0x7f020536;
		public static final int qq_70 = 0x7f020537;
		public static final int qq_71 = 0x7f020538;
		public static final int qq_72 = 0x7f020539;
		public static final int qq_73 = 0x7f02053a;
		public static final int qq_74 = 0x7f02053b;
		public static final int qq_75 = 0x7f02053c;
		public static final int qq_76 = 0x7f02053d;
		public static final int qq_77 = 0x7f02053e;
		public static final int qq_78 = 0x7f02053f;
		public static final int qq_79 = 0x7f020540;
		public static final int qq_8 = 0x7f020541;
		public static final int qq_80 = 0x7f020542;
		public static final int qq_81 = 0x7f020543;
		public static final int qq_82 = 0x7f020544;
		public static final int qq_83 = 0x7f020545;
		public static final int qq_84 = 0x7f020546;
		public static final int qq_85 = 0x7f020547;
		public static final int qq_86 = 0x7f020548;
		public static final int qq_87 = 0x7f020549;
		public static final int qq_88 = 0x7f02054a;
		public static final int qq_89 = 0x7f02054b;
		public static final int qq_9 = 0x7f02054c;
		public static final int qq_90 = 0x7f02054d;
		public static final int qq_91 = 0x7f02054e;
		public static final int qq_92 = 0x7f02054f;
		public static final int qq_93 = 0x7f020550;
		public static final int qq_94 = 0x7f020551;
		public static final int qq_95 = 0x7f020552;
		public static final int qq_96 = 0x7f020553;
		public static final int qq_97 = 0x7f020554;
		public static final int qq_98 = 0x7f020555;
		public static final int qq_99 = 0x7f020556;
		public static final int qq_login = 0x7f020557;
		public static final int qq_login01 = 0x7f020558;
		public static final int qq_login02 = 0x7f020559;
		public static final int qq_share_button = 0x7f02055a;
		public static final int qq_share_button01 = 0x7f02055b;
		public static final int qq_share_button02 = 0x7f02055c;
		public static final int qq_weibo_share_button = 0x7f02055d;
		public static final int qq_weibo_share_button01 = 0x7f02055e;
		public static final int qq_weibo_share_button02 = 0x7f02055f;
		public static final int qqweibo_sync01 = 0x7f020560;
		public static final int qqweibo_sync02 = 0x7f020561;
		public static final int qqyaoqing = 0x7f020562;
		public static final int qqyaoqing01 = 0x7f020563;
		public static final int qqyaoqing02 = 0x7f020564;
		public static final int qualified = 0x7f020565;
		public static final int question_detail_pic_bg = 0x7f020566;
		public static final int question_input_bg = 0x7f020567;
		public static final int question_zhiding = 0x7f020568;
		public static final int questioning_result = 0x7f020569;
		public static final int questioning_result_coin = 0x7f02056a;
		public static final int radio_item_friend_list = 0x7f02056b;
		public static final int record_button = 0x7f02056c;
		public static final int record_button01 = 0x7f02056d;
		public static final int record_button02 = 0x7f02056e;
		public static final int record_video = 0x7f02056f;
		public static final int record_video01 = 0x7f020570;
		public static final int record_video02 = 0x7f020571;
		public static final int red_round_corner_background = 0x7f020572;
		public static final int refresh_btn_selector = 0x7f020573;
		public static final int reply01 = 0x7f020574;
		public static final int reply02 = 0x7f020575;
		public static final int report_button_comment_option = 0x7f020576;
		public static final int report_button_comment_option01 = 0x7f020577;
		public static final int report_button_comment_option02 = 0x7f020578;
		public static final int reported_icon = 0x7f020579;
		public static final int reporting = 0x7f02057a;
		public static final int result_grey_round_corner_background = 0x7f02057b;
		public static final int reward_number_head_view_question_detail = 0x7f02057c;
		public static final int room_rating_bar = 0x7f02057d;
		public static final int room_rating_small_bar = 0x7f02057e;
		public static final int scroll_top = 0x7f02057f;
		public static final int second_medal = 0x7f020580;
		public static final int see_comment = 0x7f020581;
		public static final int see_comment01 = 0x7f020582;
		public static final int see_comment02 = 0x7f020583;
		public static final int send_number01 = 0x7f020584;
		public static final int send_number02 = 0x7f020585;
		public static final int setting_baidi = 0x7f020586;
		public static final int setting_baidi_2 = 0x7f020587;
		public static final int setting_long_line = 0x7f020588;
		public static final int shadow = 0x7f020589;
		public static final int shangyiti = 0x7f02058a;
		public static final int shangyiti01 = 0x7f02058b;
		public static final int shangyiti02 = 0x7f02058c;
		public static final int share_button = 0x7f02058d;
		public static final int share_button01 = 0x7f02058e;
		public static final int share_button02 = 0x7f02058f;
		public static final int share_button_product_detail = 0x7f020590;
		public static final int share_button_product_detail01 = 0x7f020591;
		public static final int share_button_product_detail02 = 0x7f020592;
		public static final int share_option_background = 0x7f020593;
		public static final int share_pic = 0x7f020594;
		public static final int share_radio = 0x7f020595;
		public static final int share_radio01 = 0x7f020596;
		public static final int share_radio02 = 0x7f020597;
		public static final int show_all = 0x7f020598;
		public static final int show_all01 = 0x7f020599;
		public static final int show_all02 = 0x7f02059a;
		public static final int show_bg = 0x7f02059b;
		public static final int show_fatie = 0x7f02059c;
		public static final int show_fatie01 = 0x7f02059d;
		public static final int show_fatie02 = 0x7f02059e;
		public static final int show_louzhu = 0x7f02059f;
		public static final int show_louzhu01 = 0x7f0205a0;
		public static final int show_louzhu02 = 0x7f0205a1;
		public static final int sign_bg = 0x7f0205a2;
		public static final int sign_bg_top = 0x7f0205a3;
		public static final int sign_now = 0x7f0205a4;
		public static final int sign_now01 = 0x7f0205a5;
		public static final int sign_now02 = 0x7f0205a6;
		public static final int sign_success = 0x7f0205a7;
		public static final int sild_sign = 0x7f0205a8;
		public static final int sina_attent01 = 0x7f0205a9;
		public static final int sina_attent02 = 0x7f0205aa;
		public static final int sina_login = 0x7f0205ab;
		public static final int sina_login01 = 0x7f0205ac;
		public static final int sina_login02 = 0x7f0205ad;
		public static final int sina_share_button = 0x7f0205ae;
		public static final int sina_share_button01 = 0x7f0205af;
		public static final int sina_share_button02 = 0x7f0205b0;
		public static final int sina_sync01 = 0x7f0205b1;
		public static final int sina_sync02 = 0x7f0205b2;
		public static final int skin_test_result = 0x7f0205b3;
		public static final int slid_category = 0x7f0205b4;
		public static final int slid_cfb = 0x7f0205b5;
		public static final int slid_friends = 0x7f0205b6;
		public static final int slid_index = 0x7f0205b7;
		public static final int slid_login_out = 0x7f0205b8;
		public static final int slid_message = 0x7f0205b9;
		public static final int slid_pingfen = 0x7f0205ba;
		public static final int slid_setting = 0x7f0205bb;
		public static final int slid_store = 0x7f0205bc;
		public static final int slid_xian = 0x7f0205bd;
		public static final int slide_bg = 0x7f0205be;
		public static final int small_star1 = 0x7f0205bf;
		public static final int small_star2 = 0x7f0205c0;
		public static final int soft_input_button = 0x7f0205c1;
		public static final int soft_input_button01 = 0x7f0205c2;
		public static final int soft_input_button02 = 0x7f0205c3;
		public static final int ssp_queding_btn = 0x7f0205c4;
		public static final int star1 = 0x7f0205c5;
		public static final int star2 = 0x7f0205c6;
		public static final int start_use = 0x7f0205c7;
		public static final int start_user01 = 0x7f0205c8;
		public static final int start_user02 = 0x7f0205c9;
		public static final int store_notice_divider = 0x7f0205ca;
		public static final int submit = 0x7f0205cb;
		public static final int submit01 = 0x7f0205cc;
		public static final int submit02 = 0x7f0205cd;
		public static final int sure_apply_dialog = 0x7f0205ce;
		public static final int sure_apply_dialog01 = 0x7f0205cf;
		public static final int sure_apply_dialog02 = 0x7f0205d0;
		public static final int tab_back = 0x7f0205d1;
		public static final int tab_bg = 0x7f0205d2;
		public static final int test_confirm = 0x7f0205d3;
		public static final int test_confirm01 = 0x7f0205d4;
		public static final int test_confirm02 = 0x7f0205d5;
		public static final int the_same_age_tag = 0x7f0205d6;
		public static final int third_medal = 0x7f0205d7;
		public static final int time_remaining = 0x7f0205d8;
		public static final int tiwen = 0x7f0205d9;
		public static final int top = 0x7f0205da;
		public static final int top_bar_bg = 0x7f0205db;
		public static final int top_bar_bg02 = 0x7f0205dc;
		public static final int trumpet = 0x7f0205dd;
		public static final int tubiao_daren = 0x7f0205de;
		public static final int tubiao_fensi = 0x7f0205df;
		public static final int tubiao_guanzhu = 0x7f0205e0;
		public static final int tubiao_guifei = 0x7f0205e1;
		public static final int tubiao_guwen = 0x7f0205e2;
		public static final int tubiao_huanghou = 0x7f0205e3;
		public static final int tubiao_pinfei = 0x7f0205e4;
		public static final int tubiao_v0 = 0x7f0205e5;
		public static final int tubiao_v1 = 0x7f0205e6;
		public static final int tubiao_v2 = 0x7f0205e7;
		public static final int tubiao_v3 = 0x7f0205e8;
		public static final int tubiao_xiaomi = 0x7f0205e9;
		public static final int tubiao_zhuanjia = 0x7f0205ea;
		public static final int tupian_no_friends = 0x7f0205eb;
		public static final int umeng_fb_arrow_right = 0x7f0205ec;
		public static final int umeng_fb_back_normal = 0x7f0205ed;
		public static final int umeng_fb_back_selected = 0x7f0205ee;
		public static final int umeng_fb_back_selector = 0x7f0205ef;
		public static final int umeng_fb_bar_bg = 0x7f0205f0;
		public static final int umeng_fb_blank_selector = 0x7f0205f1;
		public static final int umeng_fb_bottom_banner = 0x7f0205f2;
		public static final int umeng_fb_btn_bg_selector = 0x7f0205f3;
		public static final int umeng_fb_conversation_bg = 0x7f0205f4;
		public static final int umeng_fb_dev_bubble = 0x7f0205f5;
		public static final int umeng_fb_gradient_green = 0x7f0205f6;
		public static final int umeng_fb_gradient_orange = 0x7f0205f7;
		public static final int umeng_fb_gray_frame = 0x7f0205f8;
		public static final int umeng_fb_list_item = 0x7f0205f9;
		public static final int umeng_fb_list_item_pressed = 0x7f0205fa;
		public static final int umeng_fb_list_item_selector = 0x7f0205fb;
		public static final int umeng_fb_logo = 0x7f0205fc;
		public static final int umeng_fb_point_new = 0x7f0205fd;
		public static final int umeng_fb_point_normal = 0x7f0205fe;
		public static final int umeng_fb_reply_left_bg = 0x7f0205ff;
		public static final int umeng_fb_reply_right_bg = 0x7f020600;
		public static final int umeng_fb_see_list_normal = 0x7f020601;
		public static final int umeng_fb_see_list_pressed = 0x7f020602;
		public static final int umeng_fb_see_list_selector = 0x7f020603;
		public static final int umeng_fb_statusbar_icon = 0x7f020604;
		public static final int umeng_fb_submit_selector = 0x7f020605;
		public static final int umeng_fb_tick_normal = 0x7f020606;
		public static final int umeng_fb_tick_selected = 0x7f020607;
		public static final int umeng_fb_tick_selector = 0x7f020608;
		public static final int umeng_fb_top_banner = 0x7f020609;
		public static final int umeng_fb_user_bubble = 0x7f02060a;
		public static final int umeng_fb_write_normal = 0x7f02060b;
		public static final int umeng_fb_write_pressed = 0x7f02060c;
		public static final int umeng_fb_write_selector = 0x7f02060d;
		public static final int user_level_show = 0x7f02060e;
		public static final int user_pic = 0x7f02060f;
		public static final int video_button01 = 0x7f020610;
		public static final int video_button02 = 0x7f020611;
		public static final int video_cancle = 0x7f020612;
		public static final int video_cancle01 = 0x7f020613;
		public static final int video_cancle02 = 0x7f020614;
		public static final int video_delete = 0x7f020615;
		public static final int video_start = 0x7f020616;
		public static final int view_more01 = 0x7f020617;
		public static final int view_more02 = 0x7f020618;
		public static final int view_more_bg = 0x7f020619;
		public static final int view_more_radio_button = 0x7f02061a;
		public static final int view_progress = 0x7f02061b;
		public static final int view_progress01 = 0x7f02061c;
		public static final int view_progress02 = 0x7f02061d;
		public static final int view_top_bg = 0x7f02061e;
		public static final int voice = 0x7f02061f;
		public static final int vote_product_detail01 = 0x7f020620;
		public static final int vote_product_detail02 = 0x7f020621;
		public static final int watch_check_box = 0x7f020622;
		public static final int watch_check_box01 = 0x7f020623;
		public static final int watch_check_box02 = 0x7f020624;
		public static final int webview_next_btn_selector = 0x7f020625;
		public static final int webview_previous_btn_selector = 0x7f020626;
        public static final int weixin_doyaoqing=0x7f020627;
        public static final int weixin_doyaoqing01=0x7f020628;
        public static final int weixin_doyaoqing02=0x7f020629;
        public static final int weixin_share_button=0x7f02062a;
        public static final int weixin_share_button01=0x7f02062b;
        public static final int weixin_share_button02=0x7f02062c;
        public static final int welcome=0x7f02062d;
        public static final int welcome01=0x7f02062e;
        public static final int welcome02=0x7f02062f;
        public static final int welcome03=0x7f020630;
        public static final int wheel_bg=0x7f020631;
        public static final int wheel_val=0x7f020632;
        public static final int white_line_long=0x7f020633;
        public static final int white_line_short=0x7f020634;
        public static final int xiayiti=0x7f020635;
        public static final int xiayiti01=0x7f020636;
        public static final int xiayiti02=0x7f020637;
        public static final int xlistview_arrow=0x7f020638;
        public static final int xuanzhong_bg=0x7f020639;
        public static final int yaoqing=0x7f02063a;
        public static final int yaoqing01=0x7f02063b;
        public static final int yaoqing02=0x7f02063c;
        public static final int yaoqing_pic=0x7f02063d;
        public static final int yaoqinghaoyouzajindan01=0x7f02063e;
        public static final int yaoqinghaoyouzajindan02=0x7f02063f;
        public static final int yiguanzhu=0x7f020640;
        public static final int yishenqing01=0x7f020641;
        public static final int yishenqing02=0x7f020642;
        public static final int yitijiao01=0x7f020643;
        public static final int yitijiao02=0x7f020644;
        public static final int you=0x7f020645;
        public static final int youjiantou=0x7f020646;
        public static final int youmeng_fankui=0x7f020647;
        public static final int yuanbao=0x7f020648;
        public static final int yuyintishi=0x7f020649;
        public static final int za_sefe=0x7f02064a;
        public static final int zadan=0x7f02064b;
        public static final int zhong=0x7f02064c;
        public static final int age_name_tag = 0x7f02064d;
        public static final int delete_button_check_query = 0x7f02064e;
    }

    public static final class id {
        public static final int Emoji_GridView=0x7f080136;
        public static final int accept_button_comment_option=0x7f0802c6;
        public static final int action_area=0x7f08009b;
        public static final int add_layout=0x7f0802e9;
        public static final int address_back=0x7f0802b7;
        public static final int address_check_query=0x7f080018;
        public static final int address_icon=0x7f0802b1;
        public static final int address_item_egg_award=0x7f080216;
        public static final int address_name_text=0x7f0802b2;
        public static final int address_post=0x7f0802b8;
        public static final int age=0x7f0802ab;
        public static final int age_layout=0x7f0802e7;
        public static final int age_name=0x7f0801c2;
        public static final int age_name_tag=0x7f0801c3;
        public static final int age_test=0x7f0802e4;
        public static final int al_list=0x7f08027c;
        public static final int all_golds_activity_gold=0x7f08002d;
        public static final int all_more=0x7f08008a;
        public static final int del_more=0x7f08008b;
        public static final int anhao_text=0x7f080193;
        public static final int anser_yuanbao=0x7f080033;
        public static final int anser_yuanbao_pic=0x7f080032;
        public static final int answer_button_activity_question_detail=0x7f08008f;
        public static final int answer_button_comment_option=0x7f0802c7;
        public static final int answer_first_activity_gold=0x7f080037;
        public static final int answer_questions_activity_gold=0x7f080034;
        public static final int answers=0x7f08027e;
        public static final int apply_button=0x7f0800aa;
        public static final int apply_over_view_try_fragment=0x7f08024e;
        public static final int apply_date_trial_detail=0x7f0800ab;
        public static final int apply_description_trial_detail=0x7f0800b5;
        public static final int apply_number_try_fragment=0x7f080250;
        public static final int apply_button_try_fragment=0x7f080254;
        public static final int applyed_number_trial_detail=0x7f0800b1;
        public static final int area_check_query=0x7f080017;
        public static final int area_icon=0x7f0802af;
        public static final int area_name_text=0x7f0802b0;
        public static final int area_notice=0x7f080298;
        public static final int area_notice_close=0x7f080299;
        public static final int area_notice_layout=0x7f080297;
        public static final int avatar=0x7f0802a0;
        public static final int back=0x7f0801e3;
        public static final int back_age=0x7f08011d;
        public static final int back_button_activity_check_query=0x7f080011;
        public static final int back_button_activity_egg_award=0x7f080020;
        public static final int back_button_activity_gold=0x7f08004b;
        public static final int back_button_activity_my_answers=0x7f080068;
        public static final int back_button_activity_my_questions=0x7f08006c;
        public static final int back_button_activity_product_detail=0x7f080076;
        public static final int back_button_activity_question_detail=0x7f080085;
        public static final int back_button_activity_relations=0x7f0800a5;
        public static final int back_button_activity_trial_detail=0x7f0800b6;
        public static final int back_button_activity_voted_me=0x7f0800bc;
        public static final int back_button_activity_votes=0x7f0800c0;
        public static final int back_button_apply_dialog=0x7f0800c6;
        public static final int back_button_cai_dan_share_dialog=0x7f0800d3;
        public static final int back_button_exchange_dialog=0x7f080150;
        public static final int back_button_exchange_record=0x7f080024;
        public static final int back_fuzhi=0x7f080121;
        public static final int back_gallery=0x7f08002a;
        public static final int back_home_activity=0x7f08004d;
        public static final int back_mycomments=0x7f080281;
        public static final int being_voted_activity_gold=0x7f08003a;
        public static final int best_answer_icon_question_detail=0x7f080203;
        public static final int best_answer_notice=0x7f0801b7;
        public static final int big_image_view=0x7f080321;
        public static final int birthday_200=0x7f080115;
        public static final int bottom_bar_activity_question_detail=0x7f08008e;
        public static final int bottom_bar_activity_questioning=0x7f08009a;
        public static final int browser_back=0x7f0800c7;
        public static final int browser_webview=0x7f0800c9;
        public static final int browser_loading=0x7f0800cd;
        public static final int bt=0x7f080063;
        public static final int button01=0x7f0800e2;
        public static final int button02=0x7f0800e4;
        public static final int button03=0x7f0800e6;
        public static final int button04=0x7f0800e9;
        public static final int button_exchange_button=0x7f08014f;
        public static final int button_item_egg_award=0x7f08021a;
        public static final int button_ok=0x7f0800f4;
        public static final int buy_webview_previous_btn=0x7f0800ca;
        public static final int buy_webview_next_btn=0x7f0800cb;
        public static final int buy_webview_refresh_btn=0x7f0800cc;
        public static final int cai_dan=0x7f08032b;
        public static final int cai_dan02_layout=0x7f08012d;
        public static final int cai_dan03_layout=0x7f080132;
        public static final int cai_dan2=0x7f08012e;
        public static final int cai_dan3=0x7f080133;
        public static final int cai_dan_coins=0x7f08012f;
        public static final int cai_dan_coins2=0x7f080130;
        public static final int caidan_title=0x7f080131;
        public static final int camera_button_activity_questioning=0x7f080109;
        public static final int cancle_button_activity_questioning=0x7f080093;
        public static final int cancle_button_activity_answer=0x7f080006;
        public static final int cancle_apply_button=0x7f0800c5;
        public static final int cancle_button_comment_option=0x7f0802ca;
        public static final int cancle_button_report_option=0x7f080329;
        public static final int cancle_button_share_option=0x7f0802d0;
        public static final int cancle_button_share_dialog=0x7f080309;
        public static final int category_back=0x7f0800d5;
        public static final int category_bg_layout=0x7f0800ec;
        public static final int category_name=0x7f0800ee;
        public static final int category_participation=0x7f0800f2;
        public static final int category_questions=0x7f0800f1;
        public static final int category_title=0x7f0800ef;
        public static final int category_tiwen=0x7f0800d7;
        public static final int category_home=0x7f080229;
        public static final int catrgory_layout=0x7f08000f;
        public static final int ccity=0x7f0800f7;
        public static final int cfb_sild=0x7f08018a;
        public static final int change_address_check_query=0x7f08001a;
        public static final int change_address=0x7f08021f;
        public static final int change_gold=0x7f080043;
        public static final int change_user_pic_butt=0x7f080051;
        public static final int change_yuanbao=0x7f080042;
        public static final int change_yuanbao_pic=0x7f080041;
        public static final int chose_canle=0x7f0800f3;
        public static final int city=0x7f0800f6;
        public static final int cname=0x7f0801c4;
        public static final int cname_tag=0x7f0801c5;
        public static final int coins_home=0x7f08022f;
        public static final int coins_iv=0x7f0802b3;
        public static final int coins_layout=0x7f08001c;
        public static final int coins_spinner=0x7f080097;
        public static final int coins_textView=0x7f08001d;
        public static final int coins_trial_detail=0x7f0800b0;
        public static final int coins_try_fragment=0x7f080253;
        public static final int collect_button_activity_question_detail=0x7f080090;
        public static final int color_image=0x7f0800fa;
        public static final int color_title=0x7f0800fb;
        public static final int comment01_question_detail=0x7f080206;
        public static final int comment02_layout_question_detail=0x7f080208;
        public static final int comment02_question_detail=0x7f080209;
        public static final int comment_button_product_detail=0x7f0801af;
        public static final int comment_button_question_detail=0x7f080212;
        public static final int comment_button_share_dialog=0x7f080308;
        public static final int comment_number=0x7f080147;
        public static final int comment_number_head_view_question_detail=0x7f0801ca;
        public static final int comment_number_product_detail=0x7f0801ad;
        public static final int comment_option_view=0x7f080325;
        public static final int comment_product_detail=0x7f0801f3;
        public static final int comments_bar=0x7f080145;
        public static final int comments_pic=0x7f080141;
        public static final int constellation_icon=0x7f0802ae;
        public static final int contacts_check_but=0x7f0800fc;
        public static final int contacts_list_view=0x7f0800f9;
        public static final int content=0x7f08017c;
        public static final int content02_item_message=0x7f080237;
        public static final int content02_item_my_answers=0x7f080239;
        public static final int content02_item_voted_mes=0x7f08025a;
        public static final int content2_activity_dianping=0x7f080107;
        public static final int content_activity_dianping=0x7f080106;
        public static final int content_activity_questioning=0x7f080098;
        public static final int content_answer_activity=0x7f080009;
        public static final int content_category_head_view=0x7f0800dc;
        public static final int content_comment=0x7f08023d;
        public static final int content_item_message=0x7f080236;
        public static final int content_item_my_answers=0x7f080238;
        public static final int content_item_voted_mes=0x7f080259;
        public static final int count=0x7f0801dc;
        public static final int country=0x7f0800f5;
        public static final int country_name=0x7f0800fd;
        public static final int daily_swicth=0x7f0802fb;
        public static final int daitijiao=0x7f080287;
        public static final int daren=0x7f08007c;
        public static final int daren_layout=0x7f08007b;
        public static final int datePicker=0x7f080126;
        public static final int date_cancle=0x7f080124;
        public static final int date_confirm=0x7f080125;
        public static final int date_layout=0x7f080113;
        public static final int date_pick=0x7f080123;
        public static final int day_trial_detail=0x7f0800ac;
        public static final int del_more02=0x7f08008c;
        public static final int delete_button=0x7f0801ff;
        public static final int delete_button_activity_check_query=0x7f080013;
        public static final int delete_message_button=0x7f080266;
        public static final int delete_question_detail=0x7f08020e;
        public static final int delete_video_button=0x7f080357;
        public static final int deleted_question_detail=0x7f080083;
        public static final int delivery_layout=0x7f08026e;
        public static final int delivery_name=0x7f08026f;
        public static final int delivery_num=0x7f080270;
        public static final int detail02_age=0x7f08020d;
        public static final int detail02_akin=0x7f08020c;
        public static final int detail_address=0x7f0802bd;
        public static final int detail_age=0x7f0801c7;
        public static final int detail_akin=0x7f0801c6;
        public static final int detail_clicks=0x7f0801c8;
        public static final int detail_more=0x7f080086;
        public static final int detail_other_user_more=0x7f080087;
        public static final int detail_title=0x7f080012;
        public static final int edit=0x7f0801d6;
        public static final int edit_add_layout=0x7f080122;
        public static final int edit_age_back=0x7f080128;
        public static final int edit_age_layout=0x7f08011c;
        public static final int edit_age_test=0x7f080119;
        public static final int edit_back=0x7f08010f;
        public static final int edit_confirm=0x7f080111;
        public static final int edit_fuzhi_layout=0x7f080120;
        public static final int edit_layout=0x7f08011e;
        public static final int edit_result_content=0x7f08012a;
        public static final int edit_result_layout=0x7f080127;
        public static final int edit_result_title=0x7f080129;
        public static final int edit_skin_test=0x7f08011b;
        public static final int edit_test_know=0x7f08012b;
        public static final int edit_tijiao=0x7f08011f;
        public static final int efficacy_product_detail=0x7f0801aa;
        public static final int egg_gif=0x7f08012c;
        public static final int egg_winner_layout=0x7f08028e;
        public static final int emoji_button_activity_answer=0x7f08000c;
        public static final int emoji_button_activity_questioning=0x7f08009d;
        public static final int emojicon_icon=0x7f080137;
        public static final int emojicons=0x7f08000e;
        public static final int emojicons_layout=0x7f08000b;
        public static final int emojicons_layout_dianping=0x7f080108;
        public static final int emojincons_button_activity_dianping=0x7f08010c;
        public static final int emojis_backspace=0x7f080140;
        public static final int emojis_pager=0x7f080138;
        public static final int emojis_tab=0x7f080139;
        public static final int emojis_tab_qq=0x7f08013a;
        public static final int emojis_tab_0_people=0x7f08013b;
        public static final int emojis_tab_1_nature=0x7f08013c;
        public static final int emojis_tab_2_objects=0x7f08013d;
        public static final int emojis_tab_3_cars=0x7f08013e;
        public static final int emojis_tab_4_punctuation=0x7f08013f;
        public static final int ex_list=0x7f080155;
        public static final int exchange_button_store_fragment=0x7f08024b;
        public static final int expand_title_bar=0x7f080151;
        public static final int expand_back=0x7f080152;
        public static final int expand_title=0x7f080153;
        public static final int expandtab_view=0x7f080154;
        public static final int express_layout=0x7f080217;
        public static final int express_name=0x7f080218;
        public static final int express_no=0x7f080219;
        public static final int first_view=0x7f08022b;
        public static final int first_a=0x7f080156;
        public static final int first_b=0x7f080157;
        public static final int first_c=0x7f080158;
        public static final int first_prev_button=0x7f080159;
        public static final int first_next_button=0x7f08015a;
        public static final int five_a=0x7f08015c;
        public static final int five_b=0x7f08015d;
        public static final int five_prev_button=0x7f08015e;
        public static final int five_next_button=0x7f08015f;
        public static final int five_result_layout=0x7f080160;
        public static final int five_result_title=0x7f080161;
        public static final int five_result_content=0x7f080162;
        public static final int five_test_know=0x7f080163;
        public static final int five_layout=0x7f080168;
        public static final int floor_question_detail=0x7f080204;
        public static final int fensis=0x7f0801d3;
        public static final int fensis_home_activity=0x7f080059;
        public static final int follow_count=0x7f08005a;
        public static final int follow_home_activity=0x7f08005b;
        public static final int follow_item_relations=0x7f0801e8;
        public static final int follow_tv=0x7f0801d4;
        public static final int foot_progress=0x7f08025b;
        public static final int foot_more=0x7f08025c;
        public static final int four_a=0x7f080164;
        public static final int four_b=0x7f080165;
        public static final int four_prev_button=0x7f080166;
        public static final int four_next_button=0x7f080167;
        public static final int four_result_layout=0x7f080169;
        public static final int four_result_title=0x7f08016a;
        public static final int four_result_content=0x7f08016b;
        public static final int four_test_know=0x7f08016c;
        public static final int four_layout=0x7f080333;
        public static final int friend_back=0x7f080190;
        public static final int fullscreen=0x7f080003;
        public static final int fuzhi_layout=0x7f0802e8;
        public static final int fuzhi_test=0x7f0802e6;
        public static final int gif=0x7f080260;
        public static final int gl_bottom=0x7f080064;
        public static final int good_free_gold=0x7f080046;
        public static final int good_free_yuanbao=0x7f080045;
        public static final int good_free_yuanbao_pic=0x7f080044;
        public static final int goods=0x7f080135;
        public static final int goods_introduction_trial_detail=0x7f0800b4;
        public static final int goods_name=0x7f080134;
        public static final int goods_name_exchange_record=0x7f08021c;
        public static final int goods_name_store_fragment=0x7f080246;
        public static final int goods_name_trial_detail_activity=0x7f0800a8;
        public static final int goods_name_try_fragment=0x7f08024f;
        public static final int goods_pic_trial_detail_activity=0x7f0800a9;
        public static final int goods_view_exchange_record=0x7f08021b;
        public static final int goods_view_store_fragment=0x7f080245;
        public static final int goods_view_try_fragment=0x7f08024c;
        public static final int gooo_apps=0x7f08018f;
        public static final int goto_down=0x7f080180;
        public static final int gou=0x7f08017f;
        public static final int gridimage__back1=0x7f080060;
        public static final int gridimage_cancle=0x7f080061;
        public static final int gridview=0x7f08005e;
        public static final int grif_item_image=0x7f0801a4;
        public static final int guanzhus=0x7f0801d1;
        public static final int guanzhus_home_activity=0x7f080057;
        public static final int guid=0x7f0801d9;
        public static final int hand_icon=0x7f08030d;
        public static final int hide_view=0x7f08007a;
        public static final int high_light_product_detail=0x7f0801ea;
        public static final int home_back=0x7f0801cb;
        public static final int home_slide=0x7f080170;
        public static final int home_slide0=0x7f080172;
        public static final int home_slide1=0x7f080174;
        public static final int home_slide2=0x7f080175;
        public static final int home_slide3=0x7f080176;
        public static final int home_slide4=0x7f080177;
        public static final int home_user_info=0x7f0801cf;
        public static final int home_user_name=0x7f0801ce;
        public static final int home_user_pic=0x7f0801cd;
        public static final int hot_view=0x7f08028d;
        public static final int hot_attent=0x7f080295;
        public static final int hot_24=0x7f080292;
        public static final int hot_months=0x7f080294;
        public static final int hot_week=0x7f080293;
        public static final int hour_trial_detail=0x7f0800ad;
        public static final int how_earn_coins=0x7f08031e;
        public static final int how_get_gold=0x7f08004c;
        public static final int huodong_view_new=0x7f080191;
        public static final int huodong_view_old=0x7f080196;
        public static final int image01=0x7f0800e3;
        public static final int image02=0x7f0800e5;
        public static final int image03=0x7f0800e7;
        public static final int image04=0x7f0800ea;
        public static final int imageView01=0x7f08001b;
        public static final int image=0x7f0801da;
        public static final int image_activity_questioning=0x7f08010b;
        public static final int image_category_head_view=0x7f0800d8;
        public static final int image_down_load_button=0x7f080029;
        public static final int image_layout_activity_questioning=0x7f08010a;
        public static final int image_show=0x7f08017e;
        public static final int image_view=0x7f080272;
        public static final int image_view1=0x7f080267;
        public static final int image_view3=0x7f08023b;
        public static final int imageview04=0x7f080222;
        public static final int index_slid=0x7f080187;
        public static final int index_view=0x7f08016e;
        public static final int invite=0x7f08019d;
        public static final int invite_contacts=0x7f0801a2;
        public static final int invite_count=0x7f08019e;
        public static final int invite_friends_activity_gold=0x7f08003d;
        public static final int invite_friends_yuanbao=0x7f08003c;
        public static final int invite_friends_yuanbao_pic=0x7f08003b;
        public static final int invite_qq=0x7f0801a0;
        public static final int invite_sina=0x7f08019f;
        public static final int invite_weixin=0x7f0801a1;
        public static final int isselected=0x7f0801dd;
        public static final int item_grida_image=0x7f0801e2;
        public static final int item_popupwindows_Photo=0x7f0801e0;
        public static final int item_popupwindows_camera=0x7f0801df;
        public static final int item_popupwindows_cancel=0x7f0801e1;
        public static final int jiaguanzhu=0x7f0801d7;
        public static final int jin_bi_pic_store_fragment=0x7f08031c;
        public static final int jinbi=0x7f08022e;
        public static final int last_answer=0x7f0802b4;
        public static final int layout=0x7f0800b7;
        public static final int layout01=0x7f0801ec;
        public static final int layout2=0x7f080148;
        public static final int left=0x7f080000;
        public static final int level_gif_view=0x7f080065;
        public static final int level_item_mes=0x7f080257;
        public static final int level_item_message=0x7f080233;
        public static final int level_item_relations=0x7f0801e7;
        public static final int level_item_rich_list=0x7f080240;
        public static final int linearLayout1=0x7f0801eb;
        public static final int listView=0x7f08035b;
        public static final int listView2=0x7f08035c;
        public static final int list_activity_egg_award=0x7f08001e;
        public static final int list_activity_my_answers=0x7f080066;
        public static final int list_activity_my_questions=0x7f08006a;
        public static final int list_activity_relations=0x7f0800a3;
        public static final int list_activity_voted_me=0x7f0800ba;
        public static final int list_activity_votes=0x7f0800be;
        public static final int list_exchange_record=0x7f080022;
        public static final int list_mycomments=0x7f08027f;
        public static final int list_mycomments_title_bar=0x7f080280;
        public static final int list_store_fragment=0x7f080315;
        public static final int list_view_friend_list=0x7f080311;
        public static final int list_view_home=0x7f0801d8;
        public static final int list_view_home_activity=0x7f08005c;
        public static final int list_view_message=0x7f080263;
        public static final int list_view_rich_list=0x7f0802d5;
        public static final int list_view_product_detail=0x7f080078;
        public static final int list_view_question_detail_activity=0x7f080082;
        public static final int list_view_sina_friend_view=0x7f080310;
        public static final int list_view_try=0x7f080336;
        public static final int ll_bottom=0x7f080062;
        public static final int ll_popup=0x7f0801de;
        public static final int local_video_button=0x7f080355;
        public static final int login_cancle=0x7f08025d;
        public static final int login_out_sild=0x7f0801cc;
        public static final int login_user=0x7f0802ef;
        public static final int login_view_qq=0x7f080261;
        public static final int login_view_sina=0x7f080262;
        public static final int louzhu_more=0x7f080089;
        public static final int main_layout_head_view_question_detail=0x7f0801b2;
        public static final int margin=0x7f080002;
        public static final int medal_item_rich_list=0x7f080244;
        public static final int menu=0x7f080181;
        public static final int menu_frame=0x7f08016d;
        public static final int message_caidan_share=0x7f0800cf;
        public static final int message_count_show=0x7f080189;
        public static final int message_sild=0x7f080188;
        public static final int minute_trial_detail=0x7f0800ae;
        public static final int modify_address=0x7f080271;
        public static final int more_radio_button=0x7f0801f4;
        public static final int more_version=0x7f0802fd;
        public static final int more_version_text=0x7f0802ff;
        public static final int my_birthday=0x7f080116;
        public static final int my_free_back=0x7f080284;
        public static final int my_jin_bi_number=0x7f08031d;
        public static final int my_job=0x7f080117;
        public static final int my_skin=0x7f08011a;
        public static final int my_title=0x7f08019c;
        public static final int my_view=0x7f080224;
        public static final int my_yuanbao_number=0x7f08031b;
        public static final int my_zone=0x7f080118;
        public static final int myfree_title=0x7f080283;
        public static final int myfree_viewpager=0x7f080289;
        public static final int myfreeuse_top=0x7f080285;
        public static final int mygif=0x7f08028b;
        public static final int mynick=0x7f080112;
        public static final int name=0x7f0801db;
        public static final int name_category_head_view=0x7f0800da;
        public static final int name_home=0x7f08022a;
        public static final int name_item_egg_award=0x7f080213;
        public static final int new_bg_view=0x7f080192;
        public static final int new_item_message=0x7f080234;
        public static final int new_message_count=0x7f080173;
        public static final int new_user_guid=0x7f080301;
        public static final int nick=0x7f0802e3;
        public static final int noScrollgridview=0x7f08000a;
        public static final int not_click=0x7f08017b;
        public static final int note_bg=0x7f080056;
        public static final int note_butt=0x7f0802b5;
        public static final int notice_layout=0x7f080316;
        public static final int notice_layout01=0x7f080318;
        public static final int notice_tv=0x7f0801b1;
        public static final int notice_view=0x7f0801b0;
        public static final int number_item_rich_list=0x7f080243;
        public static final int number_item_rich_list_yuanbao=0x7f080242;
        public static final int old_bg_view=0x7f080197;
        public static final int oper_more=0x7f080088;
        public static final int other_awards_activity_gold=0x7f080040;
        public static final int other_awards_yuanbao=0x7f08003f;
        public static final int other_awards_yuanbao_pic=0x7f08003e;
        public static final int other_gold=0x7f080049;
        public static final int other_yuanbao=0x7f080048;
        public static final int other_yuanbao_pic=0x7f080047;
        public static final int page_number_gallery=0x7f080028;
        public static final int pengyouquan_caidan_share=0x7f0800d2;
        public static final int pengyouquan_share_dialog=0x7f080307;
        public static final int pengyouquan_share_option=0x7f0802cf;
        public static final int phone_num_check_query=0x7f080016;
        public static final int photo_bt_del=0x7f080071;
        public static final int photo_bt_enter=0x7f080072;
        public static final int photo_bt_exit=0x7f080070;
        public static final int photo_bt_index=0x7f080074;
        public static final int photo_button_activity_questioning=0x7f08009e;
        public static final int photo_relativeLayout=0x7f08006f;
        public static final int photo_relativeLayout2=0x7f080073;
        public static final int pic=0x7f080268;
        public static final int pic01_item_product_detail=0x7f0801f6;
        public static final int pic02_item_product_detail=0x7f0801f7;
        public static final int pic03_item_product_detail=0x7f0801f8;
        public static final int pic04_item_product_detail=0x7f0801f9;
        public static final int pic05_item_product_detail=0x7f0801fb;
        public static final int pic06_item_product_detail=0x7f0801fc;
        public static final int pic07_item_product_detail=0x7f0801fd;
        public static final int pic08_item_product_detail=0x7f0801fe;
        public static final int pic_layout=0x7f0802a8;
        public static final int pic_layout02_item_product_detail=0x7f0801fa;
        public static final int pic_layout_item_product_detail=0x7f0801f5;
        public static final int pic_layout_question_detail_layout=0x7f08020a;
        public static final int pic_rich_yuanbao=0x7f080241;
        public static final int pics_view=0x7f080207;
        public static final int pifu=0x7f0802e5;
        public static final int pinnedListView=0x7f08032c;
        public static final int postcode=0x7f0802be;
        public static final int praise_button_comment_option=0x7f0802c8;
        public static final int praise_number_head_view_question_detail=0x7f0801c9;
        public static final int praise_number_question_detail=0x7f080211;
        public static final int price_exchange_record=0x7f08021d;
        public static final int price_jinbi_exchange_dialog=0x7f08014d;
        public static final int price_product_detail=0x7f0801a7;
        public static final int price_store_fragment=0x7f080249;
        public static final int price_yuanbao_exchange_dialog=0x7f08014c;
        public static final int price_yuanbao_fragment=0x7f080248;
        public static final int price_yuanbao_pic=0x7f080247;
        public static final int process_cluase=0x7f080338;
        public static final int product_detail_layout=0x7f0801a9;
        public static final int product_detail_text=0x7f080079;
        public static final int product_name_product_detail_activity=0x7f0801a5;
        public static final int product_pic_product_detail_activity=0x7f0801a6;
        public static final int publish_button_activity_answer=0x7f080008;
        public static final int qiangda_yuanbao=0x7f080036;
        public static final int qiangda_yuanbao_pic=0x7f080035;
        public static final int qq_arrows=0x7f0802fa;
        public static final int qq_button_share_dialog=0x7f080303;
        public static final int qq_button_share_option=0x7f0802cb;
        public static final int qq_invite=0x7f0802c5;
        public static final int qq_layout=0x7f0802f7;
        public static final int qq_login=0x7f08025e;
        public static final int qq_text=0x7f0802f9;
        public static final int qq_text0=0x7f0802f8;
        public static final int qq_weibo_button_activity_questioning=0x7f0800a1;
        public static final int qq_weibo_caidan_share=0x7f0800d0;
        public static final int qq_weibo_share_dialog=0x7f080304;
        public static final int qq_weibo_share_option=0x7f0802cc;
        public static final int qqshare_summary_container=0x7f0802c1;
        public static final int qqshare_title_container=0x7f0802bf;
        public static final int question_category=0x7f0802a6;
        public static final int question_head_view_delete_detail=0x7f0801ba;
        public static final int question_head_view_question_detail=0x7f0801bb;
        public static final int question_number_category_head_view=0x7f0800df;
        public static final int question_title=0x7f080094;
        public static final int question_zhiding=0x7f0802a5;
        public static final int radio_item_friend_list=0x7f080228;
        public static final int rank01=0x7f0802d2;
        public static final int rank02=0x7f0802d3;
        public static final int rate_text_ex_litem=0x7f080146;
        public static final int rate_text_item_product_detail=0x7f0801f2;
        public static final int ratingbar_head_product_detail=0x7f0801ae;
        public static final int ratingbar_item_product_detail=0x7f0801f1;
        public static final int reallayout=0x7f08005f;
        public static final int receiver_check_query=0x7f080015;
        public static final int recipients=0x7f0802ba;
        public static final int record_button=0x7f080320;
        public static final int record_video_button=0x7f080354;
        public static final int refresh_count_newquestion=0x7f080296;
        public static final int report_button_comment_option=0x7f0802c9;
        public static final int report_date_trial_detail=0x7f0800b2;
        public static final int report_option_view=0x7f080326;
        public static final int reported_icon_question_detail=0x7f080210;
        public static final int result_content=0x7f0802df;
        public static final int result_layout=0x7f0802dd;
        public static final int result_title=0x7f0802de;
        public static final int reward_layout=0x7f080096;
        public static final int reward_number_head_view_question_detail=0x7f0801b8;
        public static final int right=0x7f080001;
        public static final int room_ratingbar=0x7f0800ff;
        public static final int room_ratingbar2=0x7f080279;
        public static final int room_ratingbar_0=0x7f080101;
        public static final int room_ratingbar_1=0x7f080102;
        public static final int room_ratingbar_2=0x7f080103;
        public static final int room_ratingbar_3=0x7f080104;
        public static final int room_ratingbar_4=0x7f080105;
        public static final int room_ratingbar_message=0x7f080100;
        public static final int room_ratingbar_view=0x7f0800fe;
        public static final int root_layout=0x7f080081;
        public static final int rubbish_button_report_option=0x7f080328;
        public static final int same_age_pic=0x7f0802ac;
        public static final int same_age_text=0x7f0802ad;
        public static final int score=0x7f080144;
        public static final int score_comments=0x7f08023c;
        public static final int score_product_detail=0x7f0801ac;
        public static final int score_t3=0x7f08027a;
        public static final int scroll_top=0x7f08008d;
        public static final int second_a=0x7f0802d7;
        public static final int second_b=0x7f0802d8;
        public static final int second_c=0x7f0802d9;
        public static final int second_layout=0x7f08015b;
        public static final int second_next_button=0x7f0802db;
        public static final int second_prev_button=0x7f0802da;
        public static final int section=0x7f0800db;
        public static final int selected_view=0x7f080004;
        public static final int self_view=0x7f080199;
        public static final int send_number01=0x7f080195;
        public static final int send_number02=0x7f080198;
        public static final int set_age_back=0x7f0802eb;
        public static final int set_queding=0x7f0802e2;
        public static final int setinforation_back=0x7f0802e1;
        public static final int setting_but=0x7f080183;
        public static final int setting_clean_cache=0x7f080302;
        public static final int setting_fankui=0x7f0802fc;
        public static final int setting_friends=0x7f0802f0;
        public static final int setting_huida=0x7f0802f1;
        public static final int setting_result_content=0x7f0802ed;
        public static final int setting_result_layout=0x7f0802ea;
        public static final int setting_result_title=0x7f0802ec;
        public static final int setting_test_know=0x7f0802ee;
        public static final int setting_xitong=0x7f0802f2;
        public static final int share_button_activity_product_detail=0x7f080077;
        public static final int share_button_activity_question_detail=0x7f080091;
        public static final int share_option_view=0x7f08032a;
        public static final int share_radio=0x7f080025;
        public static final int shareqq_commit=0x7f0802c4;
        public static final int shareqq_summary=0x7f0802c3;
        public static final int shareqq_title=0x7f0802c0;
        public static final int shiyong=0x7f08007e;
        public static final int shiyong_layout=0x7f08007d;
        public static final int show_360=0x7f08017d;
        public static final int show_level=0x7f0801d0;
        public static final int show_level_home_activity=0x7f080055;
        public static final int show_message=0x7f080223;
        public static final int show_skin=0x7f080053;
        public static final int show_slid=0x7f08030a;
        public static final int show_title=0x7f08030b;
        public static final int show_view=0x7f08029a;
        public static final int show_view_inner=0x7f08029b;
        public static final int show_view_sina=0x7f080220;
        public static final int sign_bg_top=0x7f08030c;
        public static final int sign_but=0x7f080186;
        public static final int sign_layout=0x7f080179;
        public static final int sign_now=0x7f08017a;
        public static final int sign_number=0x7f08030e;
        public static final int sign_success_top=0x7f08028c;
        public static final int sign_text=0x7f08030f;
        public static final int sina_arrows=0x7f0802f6;
        public static final int sina_bind_button=0x7f080313;
        public static final int sina_button_activity_questioning=0x7f0800a0;
        public static final int sina_caidan_share=0x7f0800d1;
        public static final int sina_layout=0x7f0802f3;
        public static final int sina_login=0x7f08025f;
        public static final int sina_share_dialog=0x7f080306;
        public static final int sina_share_option=0x7f0802ce;
        public static final int sina_text=0x7f0802f5;
        public static final int sina_text0=0x7f0802f4;
        public static final int sixin_but=0x7f080230;
        public static final int size_product_detail=0x7f0801a8;
        public static final int size_trial_detail=0x7f0800b3;
        public static final int skin=0x7f0802aa;
        public static final int slide_button_store_fragment=0x7f08031f;
        public static final int slide_button_view_message=0x7f080265;
        public static final int slide_friend_list=0x7f08019b;
        public static final int slide_rich_list=0x7f0802d1;
        public static final int slide_try=0x7f080337;
        public static final int slidingmenumain=0x7f080314;
        public static final int soft_input_button_activity_questioning=0x7f08009c;
        public static final int star_textView=0x7f0800dd;
        public static final int start_use=0x7f080026;
        public static final int state_exchange_record=0x7f08021e;
        public static final int status_check_query=0x7f080014;
        public static final int status_iamge=0x7f0802b9;
        public static final int status_item_egg_award=0x7f080215;
        public static final int stock_store_fragment=0x7f08024a;
        public static final int store_sild=0x7f08018d;
        public static final int sub_white=0x7f08019a;
        public static final int submit_button_activity_questioning=0x7f080095;
        public static final int subtransparent_view=0x7f080324;
        public static final int sure_apply_button=0x7f0800c4;
        public static final int sync_tag=0x7f08010d;
        public static final int system_delete_button_activity_question_detail=0x7f080323;
        public static final int system_detail_title=0x7f080322;
        public static final int system_hidden_layou=0x7f08020b;
        public static final int system_huifu=0x7f0801c0;
        public static final int system_item=0x7f08020f;
        public static final int system_show_view=0x7f0801bf;
        public static final int t2_pic=0x7f080273;
        public static final int t2_post_report=0x7f080276;
        public static final int t2_time=0x7f080275;
        public static final int t2_title=0x7f080274;
        public static final int t3_content=0x7f08027b;
        public static final int t3_pic=0x7f080277;
        public static final int t3_title=0x7f080278;
        public static final int t_address=0x7f08026d;
        public static final int t_apply=0x7f08026b;
        public static final int t_info=0x7f08026c;
        public static final int t_time=0x7f08026a;
        public static final int t_title=0x7f080269;
        public static final int tag=0x7f0802a7;
        public static final int tcomments_title=0x7f080142;
        public static final int tel_phone_num=0x7f0802bb;
        public static final int test_know=0x7f0802e0;
        public static final int test_phote_back=0x7f08005d;
        public static final int test_pop_layout=0x7f0802b6;
        public static final int text0=0x7f0802fe;
        public static final int text01_apply_dialog=0x7f0800c2;
        public static final int text01_exchange_dialog=0x7f080149;
        public static final int text02_apply_dialog=0x7f0800c3;
        public static final int text02_exchange_dialog=0x7f08014e;
        public static final int text1=0x7f08010e;
        public static final int textView=0x7f0800b8;
        public static final int textView01=0x7f0800de;
        public static final int textView02=0x7f0800b9;
        public static final int textView03=0x7f0800e8;
        public static final int textView04=0x7f0800eb;
        public static final int textview01=0x7f080221;
        public static final int textview02=0x7f080225;
        public static final int textview03=0x7f0801ab;
        public static final int the_same_age_tag=0x7f0801c1;
        public static final int third_a=0x7f08032d;
        public static final int third_b=0x7f08032e;
        public static final int third_back=0x7f080334;
        public static final int third_c=0x7f08032f;
        public static final int third_d=0x7f080330;
        public static final int third_layout=0x7f0802dc;
        public static final int third_next_button=0x7f080332;
        public static final int third_prev_button=0x7f080331;
        public static final int third_title=0x7f080110;
        public static final int third_title_home_activity=0x7f08004e;
        public static final int third_webview=0x7f080335;
        public static final int tijiao=0x7f0801e4;
        public static final int tijiao_but=0x7f080194;
        public static final int time=0x7f08027d;
        public static final int time_head_view_question_detail=0x7f0801b9;
        public static final int time_item_egg_award=0x7f080214;
        public static final int time_item_message=0x7f080235;
        public static final int time_item_my_answers=0x7f08023a;
        public static final int time_item_voted_mes=0x7f080258;
        public static final int time_question_detail=0x7f080205;
        public static final int time_remaining=0x7f08024d;
        public static final int title=0x7f0800f8;
        public static final int title_activity=0x7f080007;
        public static final int title_activity_egg_award=0x7f080021;
        public static final int title_activity_my_answers=0x7f080069;
        public static final int title_activity_relations=0x7f0800a6;
        public static final int title_activity_voted_me=0x7f0800bd;
        public static final int title_activity_votes=0x7f0800c1;
        public static final int title_bar_activity_answer=0x7f080005;
        public static final int title_bar_activity_check_query=0x7f080010;
        public static final int title_bar_activity_egg_award=0x7f08001f;
        public static final int title_bar_activity_gold=0x7f08004a;
        public static final int title_bar_activity_my_answers=0x7f080067;
        public static final int title_bar_activity_my_questions=0x7f08006b;
        public static final int title_bar_activity_product_detail=0x7f080075;
        public static final int title_bar_activity_question_detail=0x7f080084;
        public static final int title_bar_activity_questioning=0x7f080092;
        public static final int title_bar_activity_relations=0x7f0800a4;
        public static final int title_bar_activity_trial_detail=0x7f0800a7;
        public static final int title_bar_activity_voted_me=0x7f0800bb;
        public static final int title_bar_activity_votes=0x7f0800bf;
        public static final int title_bar_exchange_record=0x7f080023;
        public static final int title_bar_store_fragment=0x7f080317;
        public static final int title_bar_view_message=0x7f080264;
        public static final int title_browser=0x7f0800c8;
        public static final int title_caidan_share=0x7f0800ce;
        public static final int title_category=0x7f0800d6;
        public static final int title_index_view=0x7f08016f;
        public static final int title_my_coins=0x7f080319;
        public static final int title_my_questions=0x7f08006d;
        public static final int title_mycomments=0x7f080282;
        public static final int tiwen=0x7f080178;
        public static final int today_gold_layout=0x7f08002e;
        public static final int today_golds_activity_gold=0x7f080031;
        public static final int today_yuanbao=0x7f080030;
        public static final int today_yuanbao_pic=0x7f08002f;
        public static final int top1=0x7f08029c;
        public static final int top2=0x7f08029d;
        public static final int top3=0x7f08029e;
        public static final int top4=0x7f08029f;
        public static final int top_layout=0x7f0800d9;
        public static final int top_view=0x7f080114;
        public static final int total_number_trial_detail=0x7f0800af;
        public static final int total_number_try_fragment=0x7f080251;
        public static final int totle_yuanbao=0x7f08002c;
        public static final int totle_yuanbao_pic=0x7f08002b;
        public static final int tpop2_tv=0x7f0802bc;
        public static final int try_sild=0x7f08018c;
        public static final int tv01=0x7f080143;
        public static final int tv02=0x7f080252;
        public static final int tv_summary=0x7f0802c2;
        public static final int u_hot=0x7f0802a4;
        public static final int u_level=0x7f0802a2;
        public static final int u_nick=0x7f0802a3;
        public static final int umeng_fb_atomLinearLayout=0x7f080345;
        public static final int umeng_fb_atom_left_margin=0x7f080346;
        public static final int umeng_fb_atom_right_margin=0x7f08034a;
        public static final int umeng_fb_atomtxt=0x7f080348;
        public static final int umeng_fb_back=0x7f08033a;
        public static final int umeng_fb_bubble=0x7f080347;
        public static final int umeng_fb_contact_header=0x7f080339;
        public static final int umeng_fb_contact_info=0x7f08033c;
        public static final int umeng_fb_contact_update_at=0x7f08033d;
        public static final int umeng_fb_conversation_contact_entry=0x7f08033f;
        public static final int umeng_fb_conversation_header=0x7f08033e;
        public static final int umeng_fb_conversation_list_wrapper=0x7f080340;
        public static final int umeng_fb_conversation_title=0x7f08034b;
        public static final int umeng_fb_conversation_umeng_logo=0x7f080351;
        public static final int umeng_fb_dev_reply=0x7f08034f;
        public static final int umeng_fb_feedbackpreview=0x7f08034e;
        public static final int umeng_fb_imgBtn_submitFb=0x7f08034c;
        public static final int umeng_fb_list_reply_header=0x7f080352;
        public static final int umeng_fb_new_reply_notifier=0x7f08034d;
        public static final int umeng_fb_reply_content=0x7f080344;
        public static final int umeng_fb_reply_content_wrapper=0x7f080342;
        public static final int umeng_fb_reply_date=0x7f080353;
        public static final int umeng_fb_reply_list=0x7f080341;
        public static final int umeng_fb_save=0x7f08033b;
        public static final int umeng_fb_send=0x7f080343;
        public static final int umeng_fb_stateOrTime=0x7f080349;
        public static final int umeng_fb_state_or_date=0x7f080350;
        public static final int unbind_view_sina_friend_view=0x7f080312;
        public static final int use_name=0x7f0802a1;
        public static final int user01_level_question_detail=0x7f080202;
        public static final int userRank=0x7f0802d6;
        public static final int user_age_product_detail=0x7f0801ef;
        public static final int user_home=0x7f080182;
        public static final int user_icon01_question_detail=0x7f080200;
        public static final int user_icon_head_view_question_detail=0x7f0801b3;
        public static final int user_icon_item_friend_list=0x7f080226;
        public static final int user_icon_item_message=0x7f080231;
        public static final int user_icon_item_relations=0x7f0801e5;
        public static final int user_icon_item_rich_list=0x7f08023e;
        public static final int user_icon_item_voted_mes=0x7f080255;
        public static final int user_icon_product_detail=0x7f0801e9;
        public static final int user_info_home_activity=0x7f080054;
        public static final int user_level_head_view_question_detail=0x7f0801b5;
        public static final int user_lou_icon=0x7f0801b6;
        public static final int user_name=0x7f080185;
        public static final int user_name01_question_detail=0x7f080201;
        public static final int user_name_head_view_question_detail=0x7f0801b4;
        public static final int user_name_home_activity=0x7f080052;
        public static final int user_name_item_friend_list=0x7f080227;
        public static final int user_name_item_message=0x7f080232;
        public static final int user_name_item_relations=0x7f0801e6;
        public static final int user_name_item_rich_list=0x7f08023f;
        public static final int user_name_item_voted_mes=0x7f080256;
        public static final int user_name_product_detail=0x7f0801ed;
        public static final int user_new_message=0x7f080171;
        public static final int user_pic=0x7f080184;
        public static final int user_pic_home_activity=0x7f080050;
        public static final int user_pic_view=0x7f08004f;
        public static final int user_skin_product_detail=0x7f0801ee;
        public static final int version_arrows=0x7f080300;
        public static final int video_button_activity_questioning=0x7f08009f;
        public static final int video_cancle=0x7f08035a;
        public static final int video_image_view=0x7f0801bd;
        public static final int video_layout=0x7f0801bc;
        public static final int video_pic=0x7f0802a9;
        public static final int video_progress=0x7f080359;
        public static final int video_start=0x7f0801be;
        public static final int video_text=0x7f080358;
        public static final int video_view=0x7f080356;
        public static final int view_content=0x7f0800f0;
        public static final int view_title=0x7f0800ed;
        public static final int viewer=0x7f080027;
        public static final int home_slide5 = 0x7f08035d;
        public static final int new_message_count_view = 0x7f08035e;
        public static final int tupian = 0x7f08035f;
        public static final int user_new_message_view = 0x7f080360;
        public static final int viewpager = 0x7f080361;
        public static final int voice_button_activity_answer = 0x7f080362;
        public static final int voice_button_activity_questioning = 0x7f080363;
        public static final int vote_product_detail = 0x7f080364;
        public static final int voted_yuanbao = 0x7f080365;
        public static final int voted_yuanbao_pic = 0x7f080366;
        public static final int watch_checkbox_category_head_view = 0x7f080367;
        public static final int watch_count = 0x7f080368;
        public static final int watch_number_category_head_view = 0x7f080369;
        public static final int watch_tv = 0x7f08036a;
        public static final int weixin_share_dialog = 0x7f08036b;
        public static final int weixin_share_option = 0x7f08036c;
        public static final int winner_content = 0x7f08036d;
        public static final int winner_icon = 0x7f08036e;
        public static final int winner_name = 0x7f08036f;
        public static final int write = 0x7f080370;
        public static final int yonghu = 0x7f080371;
        public static final int yonghu_layout = 0x7f080372;
        public static final int yuan_bao_exchange_dialog = 0x7f080373;
        public static final int yuanbao = 0x7f080374;
        public static final int yuanbao_layout_exchange_dialog = 0x7f080375;
        public static final int yuanbao_pic = 0x7f080376;
        public static final int yuyintishi = 0x7f080377;
        public static final int xlistview_header_content = 0x7f080378;
        public static final int xlistview_header_text = 0x7f080379;
        public static final int xlistview_header_hint_textview = 0x7f08037a;
        public static final int xlistview_header_time = 0x7f08037b;
        public static final int xlistview_header_arrow = 0x7f08037c;
        public static final int xlistview_header_progressbar = 0x7f08037d;
        public static final int friend_sild = 0x7f08037e;
        public static final int friends_content = 0x7f08037f;
        public static final int rich_list_content = 0x7f080380;
        public static final int yishenqing = 0x7f080381;
        public static final int yitijiao = 0x7f080382;
        public static final int xlist_category = 0x7f080383;
        public static final int user_icon02_question_detail = 0x7f080384;
    }

    public static final class layout {
        public static final int activity_answer = 0x7f030000;
        public static final int activity_exchange_record = 0x7f030001;
        public static final int activity_first_login = 0x7f030002;
        public static final int activity_gallery = 0x7f030003;
        public static final int activity_gold = 0x7f030004;
        public static final int activity_home = 0x7f030005;
        public static final int activity_image_bucket = 0x7f030006;
        public static final int activity_image_grid = 0x7f030007;
        public static final int activity_level = 0x7f030008;
        public static final int activity_product_detail = 0x7f030009;
        public static final int activity_question_detail = 0x7f03000a;
        public static final int activity_questioning = 0x7f03000b;
        public static final int activity_relations = 0x7f03000c;
        public static final int activity_today_gold = 0x7f03000d;
        public static final int activity_trial_detail = 0x7f03000e;
        public static final int activity_video_result = 0x7f03000f;
        public static final int activity_voted_me = 0x7f030010;
        public static final int activity_votes = 0x7f030011;
        public static final int apply_dilaog_layout = 0x7f030012;
        public static final int caidan_share_dialog = 0x7f030013;
        public static final int category_head_view = 0x7f030014;
        public static final int category_navigation_bar_item = 0x7f030015;
        public static final int category_navigation_bar_item2 = 0x7f030016;
        public static final int coins_spinner_head = 0x7f030017;
        public static final int contacts_friends = 0x7f030018;
        public static final int contacts_friends_item = 0x7f030019;
        public static final int dianping = 0x7f03001a;
        public static final int drop_down_list_item = 0x7f03001b;
        public static final int egg_view = 0x7f03001c;
        public static final int emoji_view = 0x7f03001d;
        public static final int ex_litem = 0x7f03001e;
        public static final int exchangedilaog_layout = 0x7f03001f;
        public static final int expandtabview = 0x7f030020;
        public static final int friend_list_fragment = 0x7f030021;
        public static final int head_view_product_detail = 0x7f030022;
        public static final int head_view_question_detail = 0x7f030023;
        public static final int header_item = 0x7f030024;
        public static final int header_item0 = 0x7f030025;
        public static final int home = 0x7f030026;
        public static final int item_image_grid = 0x7f030027;
        public static final int item_popupwindows = 0x7f030028;
        public static final int item_published_grida = 0x7f030029;
        public static final int list_item_acitivity_relations = 0x7f03002a;
        public static final int list_item_activity_product_detail = 0x7f03002b;
        public static final int list_item_activity_question_detail = 0x7f03002c;
        public static final int list_item_exchange_record = 0x7f03002d;
        public static final int list_item_home = 0x7f03002e;
        public static final int list_item_home1 = 0x7f03002f;
        public static final int list_item_message = 0x7f030030;
        public static final int list_item_rich_list = 0x7f030031;
        public static final int list_item_store_fragment = 0x7f030032;
        public static final int list_item_try_fragment = 0x7f030033;
        public static final int list_item_voted_mes = 0x7f030034;
        public static final int listview_footer = 0x7f030035;
        public static final int login = 0x7f030036;
        public static final int messge_view = 0x7f030037;
        public static final int my_applyed_item1 = 0x7f030038;
        public static final int my_applyed_view = 0x7f030039;
        public static final int newguid = 0x7f03003a;
        public static final int newquestion = 0x7f03003b;
        public static final int newquestion_item = 0x7f03003c;
        public static final int no_scroll_grid_view = 0x7f03003d;
        public static final int notebrowser = 0x7f03003e;
        public static final int qqfriends = 0x7f03003f;
        public static final int question_detail_option_dialog = 0x7f030040;
        public static final int question_detail_share_dialog = 0x7f030041;
        public static final int rich_list_view = 0x7f030042;
        public static final int setinformation = 0x7f030043;
        public static final int setting = 0x7f030044;
        public static final int share_dialog = 0x7f030045;
        public static final int sign = 0x7f030046;
        public static final int store_fragment = 0x7f030047;
        public static final int system_detail = 0x7f030048;
        public static final int tabhost = 0x7f030049;
        public static final int try_fragment = 0x7f03004a;
        public static final int video_action_view = 0x7f03004b;
        public static final int video_notification = 0x7f03004c;
        public static final int welcome = 0x7f03004d;
        public static final int activity_my_questions = 0x7f03004e;
        public static final int activity_my_answers = 0x7f03004f;
        public static final int list_item_my_answers = 0x7f030050;
        public static final int my_comments = 0x7f030051;
        public static final int list_item_my_comments = 0x7f030052;
        public static final int edit_information = 0x7f030053;
        public static final int item_image_bucket = 0x7f030054;
        public static final int xlistview_header = 0x7f030055;
        public static final int login_view = 0x7f030056;
        public static final int mygifview = 0x7f030057;
        public static final int first_test = 0x7f030058;
        public static final int second_test = 0x7f030059;
        public static final int third_test = 0x7f03005a;
        public static final int four_test = 0x7f03005b;
        public static final int five_test = 0x7f03005c;
        public static final int my_applyed_item2 = 0x7f03005d;
        public static final int my_applyed_item3 = 0x7f03005e;
        public static final int toggle_button = 0x7f03005f;
        public static final int view_distance = 0x7f030060;
        public static final int view_region = 0x7f030061;
        public static final int choose_item = 0x7f030062;
        public static final int frame_content = 0x7f030063;
        public static final int frame_menu = 0x7f030064;
        public static final int friends = 0x7f030065;
        public static final int sina_friend_view = 0x7f030066;
        public static final int rich_list = 0x7f030067;
        public static final int activity_egg_award = 0x7f030068;
        public static final int list_item_egg_award = 0x7f030069;
        public static final int browser = 0x7f03006a;
        public static final int activity_photo = 0x7f03006b;
        public static final int pop = 0x7f03006c;
        public static final int activity_check_query = 0x7f03006d;
        public static final int category = 0x7f03006e;
        public static final int my_free_used = 0x7f03006f;
    }

    public static final class string {
        public static final int message_cai_dan_share = 0x7f0c0000;
        public static final int pengyouquan_content_cai_dan_share = 0x7f0c0001;
        public static final int pengyouquan_title_cai_dan_share = 0x7f0c0002;
        public static final int qq_weibo_content_cai_dan_share = 0x7f0c0003;
        public static final int share_content_first_login = 0x7f0c0004;
        public static final int share_url_product_detail = 0x7f0c0005;
        public static final int sina_content_cai_dan_share = 0x7f0c0006;
        public static final int title_activity_her_votes = 0x7f0c0007;
        public static final int title_activity_voted_she = 0x7f0c0008;
        public static final int title_cai_dan_share = 0x7f0c0009;
        public static final int weixin_share_url = 0x7f0c000a;
    }

    public static final class style {
        public static final int ShareDialog = 0x7f0d0000;
        public static final int ShareDialogAnimation = 0x7f0d0001;
    }

}
