// Stand-in for CityPicker's bundled city database: a small working replacement with only the members this app calls.
package com.zaaach.citypicker;

import com.zaaach.citypicker.model.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The cities the picker lists: municipalities, provincial capitals and other large cities, with centre coordinates. */
final class CityData {
    // name, province, pinyin, administrative code, latitude, longitude
    private static final String[][] ROWS = {
            {"北京", "北京", "beijing", "110100", "39.9042", "116.4074"},
            {"上海", "上海", "shanghai", "310100", "31.2304", "121.4737"},
            {"天津", "天津", "tianjin", "120100", "39.3434", "117.3616"},
            {"重庆", "重庆", "chongqing", "500100", "29.5630", "106.5516"},
            {"石家庄", "河北", "shijiazhuang", "130100", "38.0428", "114.5149"},
            {"太原", "山西", "taiyuan", "140100", "37.8706", "112.5489"},
            {"呼和浩特", "内蒙古", "huhehaote", "150100", "40.8424", "111.7490"},
            {"沈阳", "辽宁", "shenyang", "210100", "41.8057", "123.4315"},
            {"大连", "辽宁", "dalian", "210200", "38.9140", "121.6147"},
            {"长春", "吉林", "changchun", "220100", "43.8171", "125.3235"},
            {"哈尔滨", "黑龙江", "haerbin", "230100", "45.8038", "126.5350"},
            {"南京", "江苏", "nanjing", "320100", "32.0603", "118.7969"},
            {"苏州", "江苏", "suzhou", "320500", "31.2990", "120.5853"},
            {"杭州", "浙江", "hangzhou", "330100", "30.2741", "120.1551"},
            {"宁波", "浙江", "ningbo", "330200", "29.8683", "121.5440"},
            {"合肥", "安徽", "hefei", "340100", "31.8206", "117.2272"},
            {"福州", "福建", "fuzhou", "350100", "26.0745", "119.2965"},
            {"厦门", "福建", "xiamen", "350200", "24.4798", "118.0894"},
            {"南昌", "江西", "nanchang", "360100", "28.6820", "115.8579"},
            {"济南", "山东", "jinan", "370100", "36.6512", "117.1201"},
            {"青岛", "山东", "qingdao", "370200", "36.0671", "120.3826"},
            {"郑州", "河南", "zhengzhou", "410100", "34.7466", "113.6254"},
            {"武汉", "湖北", "wuhan", "420100", "30.5928", "114.3055"},
            {"长沙", "湖南", "changsha", "430100", "28.2282", "112.9388"},
            {"广州", "广东", "guangzhou", "440100", "23.1291", "113.2644"},
            {"深圳", "广东", "shenzhen", "440300", "22.5431", "114.0579"},
            {"佛山", "广东", "foshan", "440600", "23.0215", "113.1214"},
            {"东莞", "广东", "dongguan", "441900", "23.0207", "113.7518"},
            {"南宁", "广西", "nanning", "450100", "22.8170", "108.3665"},
            {"海口", "海南", "haikou", "460100", "20.0440", "110.1999"},
            {"成都", "四川", "chengdu", "510100", "30.5728", "104.0668"},
            {"贵阳", "贵州", "guiyang", "520100", "26.6470", "106.6302"},
            {"昆明", "云南", "kunming", "530100", "24.8801", "102.8329"},
            {"拉萨", "西藏", "lasa", "540100", "29.6520", "91.1721"},
            {"西安", "陕西", "xian", "610100", "34.3416", "108.9398"},
            {"兰州", "甘肃", "lanzhou", "620100", "36.0611", "103.8343"},
            {"西宁", "青海", "xining", "630100", "36.6171", "101.7782"},
            {"银川", "宁夏", "yinchuan", "640100", "38.4872", "106.2309"},
            {"乌鲁木齐", "新疆", "wulumuqi", "650100", "43.8256", "87.6168"},
            {"台北", "台湾", "taibei", "710100", "25.0330", "121.5654"},
            {"香港", "香港", "xianggang", "810000", "22.3193", "114.1694"},
            {"澳门", "澳门", "aomen", "820000", "22.1987", "113.5439"},
    };

    private CityData() {
    }

    /** All cities, sorted by pinyin. */
    static List<City> all() {
        // Only the fixed rows above are listed in this stub, unlike the library, whose bundled
        // city database holds far more cities.
        List<City> cities = new ArrayList<>();
        for (String[] r : ROWS) cities.add(new City(r[0], r[1], r[2], r[3], r[4], r[5]));
        Collections.sort(cities, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });
        return cities;
    }
}
