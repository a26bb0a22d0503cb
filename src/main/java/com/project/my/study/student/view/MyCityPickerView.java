/*
 * Builds a three-column province, city and district picker from the city.json asset, parsed with
 * Gson into nested name lists for display and matching bean lists for ids. The constructor first
 * reads the stored province, city and district names, then parses the data, then configures the
 * picker, and that order matters: the parsing loop compares every entry against those names to
 * find the start positions, and the picker needs the filled lists. On confirm, the chosen indexes
 * look up ids and names in the bean lists. The ids go to MyOnCitySelectListener, and the three
 * names joined by spaces go to the optional OnCitySelectListener.
 */
package com.project.my.study.student.view;

import android.content.Context;
import android.util.Log;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.airsaid.pickerviewlibrary.listener.OnCitySelectListener;
import com.google.gson.Gson;
import com.project.my.study.student.CitySelect.bean.AllDataBean;
import com.project.my.study.student.CitySelect.util.ReadAssetsFileUtil;
import com.project.my.study.student.interfaces.MyOnCitySelectListener;
import com.project.my.study.student.util.SPUtil;

import java.util.ArrayList;

/**
 * 城市选择器
 */

public class MyCityPickerView extends OptionsPickerView {

    /**
     * Each name list runs in parallel with the bean list below it, so the same index gives an
     * entry's display name and its id.
     */
    private ArrayList<String> mListProvincename = new ArrayList<>();//省容器名字
    private ArrayList<AllDataBean.DataBean.AreasBean> mListProvince = new ArrayList<>();//省级容器数据

    /**
     * City lists are indexed [province][city] and district lists [province][city][district],
     * matching the picker's column positions.
     */
    private ArrayList<ArrayList<String>> mListCityname = new ArrayList<>();//市容器名字
    private ArrayList<ArrayList<AllDataBean.DataBean.AreasBean.ChildrenBeanX>> mListCity = new ArrayList<>();//市级容器数据

    private ArrayList<ArrayList<ArrayList<String>>> mListAreaname = new ArrayList<>();//区容器名字
    private ArrayList<ArrayList<ArrayList<AllDataBean.DataBean.AreasBean.ChildrenBeanX.ChildrenBean>>> mListArea = new ArrayList<>();//区级容器

    /**
     * These stay 0, the first entry, when no stored name matches.
     */
    private int proPosition = 0;//当前省的位置
    private int cityPosition = 0;//当前市的位置
    private int districtPosition = 0;//当前区的位置

    private final Context mContext;
    private final String proname;
    private final  String cityname;
    private  final  String districtName;


    public MyCityPickerView(Context context) {
        super(context);
        this.mContext = context;
        // These are read once here, before initJsonDatas, because the parsing loop matches against
        // them.
        proname = (String)SPUtil.get(context,"province_name","");
        cityname = (String)SPUtil.get(mContext,"city_name","");
        districtName = (String)SPUtil.get(mContext,"distract_loc_name","");
        Log.e("abc", "MyCityPickerView: =============???"+districtName);
        initJsonDatas();
        initCitySelect();
    }

    private void initCitySelect()
    {
        setTitle("选择城市");
        // The nested lists let the second and third columns show the children of the chosen
        // province and city.
        setPicker(mListProvincename, mListCityname,mListAreaname, true);
        setCyclic(false, false, false);
        // The province and city positions are the last index whose name matched at their level,
        // whichever province that match was found under; the district position only counts
        // matches under the stored province and city.
        setSelectOptions(proPosition, cityPosition, districtPosition);
        setOnOptionsSelectListener(new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Every index is bounds-checked before any get call. For example, a province with
                // no cities has an empty list at mListCity.get(options1), so size() > 0 fails and
                // nothing is reported instead of throwing. Both callbacks also depend on
                // myOnCitySelectListener being set, because the name callback sits inside this
                // same check.
                if (null != myOnCitySelectListener
                        && mListCity.size()>options1
                        && mListCity.get(options1).size()>options2
                        && mListArea.size()>options1
                        && mListArea.get(options1).size()>options2
                        && mListArea.get(options1).get(options2).size()>options3
                ) {
                    int mProvine = mListProvince.get(options1).getId();//获取选中的地点ID
                    String  mProvinename= mListProvince.get(options1).getName();//获取选中地点名字
                    int mCity = mListCity.get(options1).get(options2).getId();
                    String mCityname =  mListCity.get(options1).get(options2).getName();
                    int mDistrict = mListArea.get(options1).get(options2).get(options3).getId();
                    String mDistrictname =  mListArea.get(options1).get(options2).get(options3).getName();
                    // The ids are reported first. The name callback below runs only if it was set,
                    // and receives a string such as "P C D" for province P, city C and district D.
                    myOnCitySelectListener.OnCitySelected(mProvine,mCity,mDistrict);
                    if (null != mOnCitySelectListener) {
                        mOnCitySelectListener.onCitySelect(mProvinename+" "+mCityname+" "+mDistrictname);
                    }

                }
            }
        });
    }
    //解析数据
    private void initJsonDatas()
    {
        String JsonData = ReadAssetsFileUtil.getJson(mContext, "city.json");//获取assets目录下的json文件数据
        Gson gson = new Gson();
        // Gson maps the JSON onto AllDataBean, which nests data.areas[] (provinces), their
        // children (cities) and those children (districts).
        AllDataBean allDataBean = gson.fromJson(JsonData, AllDataBean.class);

        // it rises by one per province, so it always equals i, and proPosition ends as the index
        // of the last province whose name matches.
        int it=0;
        //循环解析省级数据
        for (int i=0;i<allDataBean.getData().getAreas().size();i++)
        {
            mListProvince.add(allDataBean.getData().getAreas().get(i));
            mListProvincename.add(allDataBean.getData().getAreas().get(i).getName());
            if(allDataBean.getData().getAreas().get(i).getName().equals(proname))
            {
                proPosition=it;
            }
                it++;
            // These per-province temporary lists are filled while looping over the province's
            // cities and added to the fields once it is done.
            ArrayList<AllDataBean.DataBean.AreasBean.ChildrenBeanX> mCityBeenlist = new ArrayList<>();//临时市集合(容纳市级数据)
            ArrayList<String> mCitynamelist = new ArrayList<>();//临时市级集合(容纳市级名字)
            ArrayList<ArrayList<AllDataBean.DataBean.AreasBean.ChildrenBeanX.ChildrenBean>> mAreaBeenlist1 = new ArrayList<>();//临时区级集合(容纳区级数据)
            ArrayList<ArrayList<String>> mAreaname1 = new ArrayList<>();//临时区级集合(容纳区级名字)

            //遍历市级
            for(int cc=0;cc<allDataBean.getData().getAreas().get(i).getChildren().size();cc++)
            {
                mCityBeenlist.add(allDataBean.getData().getAreas().get(i).getChildren().get(cc));
                mCitynamelist.add(allDataBean.getData().getAreas().get(i).getChildren().get(cc).getName());
                if(allDataBean.getData().getAreas().get(i).getChildren().get(cc).getName().equals(cityname))
                {
                    cityPosition=cc;
                }
                //遍历区级
                ArrayList<AllDataBean.DataBean.AreasBean.ChildrenBeanX.ChildrenBean> mAreaBeenlist0 = new ArrayList<>();//临时区集合(容纳区级数据)
                ArrayList<String> mAreaname0 = new ArrayList<>();//临时区级集合(容纳区级名字)
                for (int dd=0;dd<allDataBean.getData().getAreas().get(i).getChildren().get(cc).getChildren().size();dd++)
                {
                    mAreaBeenlist0.add(allDataBean.getData().getAreas().get(i).getChildren().get(cc).getChildren().get(dd));
                    mAreaname0.add(allDataBean.getData().getAreas().get(i).getChildren().get(cc).getChildren().get(dd).getName());
                    // All three names must match, so a district sharing its name with one in
                    // another city is not picked. If several match, the last one wins.
                    if (allDataBean.getData().getAreas().get(i).getName().equals(proname)
                            && allDataBean.getData().getAreas().get(i).getChildren().get(cc).getName().equals(cityname)
                            && allDataBean.getData().getAreas().get(i).getChildren().get(cc).getChildren().get(dd).getName().equals(districtName))
                    {
                        districtPosition=dd;
                    }

                }
                // One district list is added per city, even an empty one, so district lists stay
                // aligned with the city index.
                mAreaBeenlist1.add(mAreaBeenlist0);
                mAreaname1.add(mAreaname0);
        }
            // These are added for every province, including one with no cities, which keeps each
            // outer index aligned with mListProvince.
            mListCity.add(mCityBeenlist);
            mListCityname.add(mCitynamelist);
            mListArea.add(mAreaBeenlist1);
            mListAreaname.add(mAreaname1);
        }
    }

    /**
     * 自定义回调(带id)
     */
    public MyOnCitySelectListener myOnCitySelectListener;

    /**
     * The listener must be set before the user confirms a selection, because the check above drops
     * selections made while it is null.
     */
    public void setMyOnCitySelectListener(MyOnCitySelectListener myOnCitySelectListener) {
        this.myOnCitySelectListener = myOnCitySelectListener;
    }

    /**
     * 第三方回调
     */
    public OnCitySelectListener mOnCitySelectListener;


    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.mOnCitySelectListener = onCitySelectListener;
    }
}
