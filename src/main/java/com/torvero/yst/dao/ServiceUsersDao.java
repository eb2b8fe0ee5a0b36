/*
 * Keeps a per-user local table of customer-service contacts in step with a remote "serviceList"
 * API and answers list and lookup queries over it. exec posts page pageIndex and analyseJson
 * parses it into jsonList and the static mode fields, then loadOtherPageData fetches pages
 * 2..pMax. Rows are only written after every page is gathered, by insertTempToDb via analyseList
 * and analyseChild. When the row count changes, backData copies last message, unread count, online
 * flag and last message date into ServiceUsers_bak, the user's rows are deleted and rewritten, and
 * restoreData copies those four fields back. Rows are scoped by myUID = getUserNo().
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.db.Yst_Pager;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUsersDao extends Yst_BaseDao {

    public static final String TABLE_NAME = "ServiceUsers";
    /**
     * Column list handed to the base DAO; analyseChild writes the contact columns, while lastMsg,
     * lastMsgDate and msgCnt are set by updateLastMsg, clearMsgNum and the backup/restore SQL.
     */
    public static final String FIELDS =
        "myUID,opID,openfireId, name,userPhoto,tell,position,"  +
        "lastMsg,lastMsgDate,msgCnt,online, modifyDate,"+
                "helloText,o_r_first,o_r_mode";
    /**
     * Queue position shown to the user: when the response has a non-zero q_count, it becomes
     * q_count + 1, so "12" gives 13; a q_count of 0 resets it to 1.
     */
    public static int m_queue_count = 1;
    // 是登录用户??.
    public static String m_is_login;
    // 01 是否首次回复...
    public static String m_o_r_first;
    /**
     * Static, so every instance shares these values; analyseChild stores the latest m_o_r_first
     * and m_o_r_mode on each row it writes, and a response without "data" resets both to "1".
     */
    public static String m_o_r_mode;
    //导航类型
    public static String m_o_c_type;




    /**
     * Page requested by exec; only when it is 1 does exec clear newData, so a later page appends
     * to the previous results.
     */
    public int pageIndex = 1;
    /**
     * Highest page number, taken from the response's pMax; exec loads pages 2..pMax, and a CHAT
     * response forces it back to 1 so no further pages are fetched.
     */
    public int pMax = 1;
    /**
     * Chosen in analyseJson: CHAT when the chat field holds a JSON object array, otherwise TIPS
     * when o_c_type is "q", otherwise LIST.
     */
    public static enum ResultType{LIST,CHAT,TIPS}; //返回列表类型::列表,Chat对话,提示
    public static ResultType mResultType;

    /**
     * Reset to "" at the start of exec; set to the raw JSON when a page's array is empty, or to a
     * message when no result type applies.
     */
    public String ret_err_msg="";

    public ServiceUsersDao(Context context ){
        super(context, TABLE_NAME, FIELDS);
    }


    @Override
    public void exec() throws JSONException {
        Map<String, String> values = new HashMap<String, String>();
        values.put("action", "serviceList");
        values.put("viIden", Const.viIden);
        values.put("comId", Const.comId);
        values.put("guestId", getUserNo());
        values.put("sessionid", ActivityChat.sessionId);
        values.put("p", ""+pageIndex);
        values.put("actionTime", ""+System.currentTimeMillis()/1000);
        String ret = HttpJsonUtils.post("http://api.service.example/mobileapi.php",values);
        ret_err_msg = "";
        // Cleared on each run so pages from an earlier call are never written again; the JSON
        // arrays collected below are only inserted after all pages have arrived.
        jsonList.clear();

        Lg.error("返回结果: " + ret);

        //如果有内容返回, 则说明数据加载成功了
        if (isNotEmpty(ret)){
            if (pageIndex==1)
                newData.clear();

            // A false result (no "data" in the reply, or a TIPS reply) skips the extra pages;
            // after a CHAT reply pMax is 1, so the loop body never runs.
            if ( analyseJson(ret) ){  //因为mResultType可能是TIPS,所以这里要检测下分析结果
                //循环读取其它页的分页数据
                for (int i=2; i<=pMax; i++)
                     loadOtherPageData(i);
            }


            //检测新加载数据,与数据库存储数是否一样?
            boolean bl = hasChg();
            //先备份,再删除本地记录
            if (bl){
                // A changed count means contacts were added or removed, so the user's rows are
                // rebuilt; the backup keeps message state that the reinsert below would otherwise
                // lose.
                error("本次返回记录总数和上次的不一样,需要重新删除再插入.");
                backData();
                deleteSqlWhere("myUID='"+getUserNo()+"'");
            }


            //把已加载的分页数据写入本地数据库
            insertTempToDb();


            //如果本来已经删除了,现在恢复一下
            if (bl){
                // Only runs when rows were deleted above, putting back lastMsg, msgCnt, online and
                // lastMsgDate from the backup table for contacts that still exist.
                restoreData();
            }

        }else{
            //先备份最后消息、未读数, 下次加载成功时还原
            backData();
            // An empty reply clears the user's list, but backs up message state first so a later
            // successful load can restore it.
            deleteSqlWhere("myUID='"+getUserNo()+"'");

            error("");
        }

    }

    //从备份表还原最后消息、未读数、在线状态
    private void restoreData() {


        // Each subquery reads the backup row with the same myUID and openfireId; the final
        // condition limits the update to rows that have such a backup row, so contacts without one
        // keep their values instead of getting NULLs.
        String sql = "update "+TABLE_NAME+" set  " +
                "  lastMsg=(select lastMsg  from "+TABLE_NAME+"_bak where " +
                "myUID="+TABLE_NAME+".myUID and openfireId="+TABLE_NAME+".openfireId" +
                ")  " +
                ", msgCnt= (select msgCnt   from "+TABLE_NAME+"_bak" +
                " where myUID="+TABLE_NAME+".myUID and" +
                " openfireId="+TABLE_NAME+".openfireId" +
                ")  " +
                ", online= (select online   from "+TABLE_NAME+"_bak" +
                " where myUID="+TABLE_NAME+".myUID and" +
                " openfireId="+TABLE_NAME+".openfireId" +
                ")  " +
                ", lastMsgDate=(select lastMsgDate from "+TABLE_NAME+"_bak" +
                " where myUID="+TABLE_NAME+".myUID and " +
                "openfireId="+TABLE_NAME+".openfireId) " +

                " Where myUID='"+getUserNo()+"' " +
                " and openfireId=" +
                "(select openfireId  from "+TABLE_NAME+"_bak" +
                " where  myUID="+TABLE_NAME+".myUID" +
                " and openfireId="+TABLE_NAME+".openfireId " +
                ")" ;
        execSQL(sql);

    }

    //拷贝数据,不然等下用不上了
    //把原表,记录赋给备份表
    public void backData(){
        // Two steps: first insert the user's rows that have no backup row yet, then refresh
        // lastMsg, msgCnt, online and lastMsgDate on existing backup rows from the live table;
        // together they leave one current backup row per contact.
        String targetFields = "myUID,opID,openfireId, name,userPhoto,tell,position,"  +
                "lastMsg,lastMsgDate,msgCnt,online";

        String fields =
                "myUID,opID,openfireId, name,userPhoto,tell,position,"  +
                "lastMsg,lastMsgDate,msgCnt,online";
        //用于把旧数据备份,然后 先删除,再尝试插入回来
        String sql = "Insert into "+TABLE_NAME+"_bak("+targetFields+") " +
                "Select "+fields+" from "+TABLE_NAME+" a" +
                "   " +
               " Where myUID='"+getUserNo()+"'   " +
                "   " +
                "and not exists(Select * from "+TABLE_NAME+"_bak b" +
                " Where a.myUID=b.myUID and a.openfireId=b.openfireId) " ;
        db.execSQL(sql);

        //已有的备份记录,用当前值更新
        execSQL("update "+TABLE_NAME+"_bak set  " +
                "  lastMsg=(select lastMsg  from "+TABLE_NAME+" where " +
                "myUID="+TABLE_NAME+"_bak.myUID and openfireId="+TABLE_NAME+"_bak.openfireId" +
                ")  " +
                ", msgCnt= (select msgCnt   from "+TABLE_NAME +
                " where myUID="+TABLE_NAME+"_bak.myUID and" +
                " openfireId="+TABLE_NAME+"_bak.openfireId" +
                ")  " +
                ", online= (select online   from "+TABLE_NAME +
                " where myUID="+TABLE_NAME+"_bak.myUID and" +
                " openfireId="+TABLE_NAME+"_bak.openfireId" +
                ")  " +
                ", lastMsgDate=(select lastMsgDate from "+TABLE_NAME +
                " where myUID="+TABLE_NAME+"_bak.myUID and " +
                "openfireId="+TABLE_NAME+"_bak.openfireId) " +

                " Where myUID='"+getUserNo()+"' " +
                " and openfireId=" +
                "(select openfireId  from "+TABLE_NAME +
                " where  myUID="+TABLE_NAME+"_bak.myUID" +
                " and openfireId="+TABLE_NAME+"_bak.openfireId " +
                ")");
    }


    /**
     * 只判断条数是否一致
     * 使用 select 返回列表,
     //更新条数与当前不一致的 加载情况
     */
    private boolean hasChg() throws JSONException {
        // Compares the stored row count for this user with the number of entries across all
        // fetched pages; an empty result is treated as a change.
        String s = getValue("Select count(1) from "+TABLE_NAME+" where myUID='"+getUserNo()+"'");
        if ( isEmpty(s) ) return true;
        else {
            int oldCnt = Integer.valueOf(s);

            //没有列表的页不计入, 其它页照常
            if ( jsonList.toString().contains("null") ){
                // Pages whose list key was missing were stored as the text "null", which new
                // JSONArray would reject with a JSONException, so those entries are dropped before
                // counting.
                jsonList.removeAll(Collections.singleton("null"));
            }

            //统计所有返回结果的总记录数
            int cnt = 0;
            for(String json : jsonList){
                JSONArray  list = new JSONArray(json);
                cnt += list.length();
            }

            // Example: 5 stored rows and pages holding 3 and 2 entries give cnt 5, so no change is
            // reported and no rebuild happens.
            if (oldCnt - cnt == 0) return false;
            else return true;
        }
    }

    /**
     * 把临时内存中的数据,一条条插入本地数据库
     * @throws JSONException
     */
    private void insertTempToDb() throws JSONException {
        for(String json : jsonList){
            analyseList( json );
        }
    }


    private void loadOtherPageData(int p) throws JSONException {

        Map<String, String> values = new HashMap<String, String>();
        values.put("action", "serviceList");
        values.put("viIden", Const.viIden);
        values.put("comId", Const.comId);
        values.put("guestId", getUserNo());
        values.put("p", ""+p);
        values.put("actionTime", ""+System.currentTimeMillis()/1000);
        String ret = HttpJsonUtils.post("http://api.service.example/mobileapi.php", values);
        debug(p + "   返回结果: " + ret);


        if (!analyseJson(ret)) {
            error("_________此页加载失败哦:"+p);
        }

    }

    //定义一个json数组, 用于加载完所有数据后, 再统一插入本地数据库
    List<String> jsonList = new ArrayList<String>();
    List<ServiceUserBean> newData = new ArrayList<ServiceUserBean>();

    //把每个记录存入表
    private boolean analyseList(String json) throws JSONException {
        // Each jsonList entry is one page's array; every object in it is written by analyseChild.
        JSONArray objArys = new JSONArray(json);

        boolean bl = true; //返回结果,是否成功?

        debug("  new data size:"+objArys.length());
        // An empty array is logged and its text kept in ret_err_msg, and false is returned.
        if (objArys != null && objArys.length() > 0) {
            for (int i=0; i<objArys.length(); i++) {
                JSONObject obj = objArys.getJSONObject(i);
                this.analyseChild(obj);

            }
        } else {
            this.error("执行失败,data结构错误:"+json);
            ret_err_msg = json;
            bl = false;
        }

        return bl;
    }

    //解析单个客服记录,存入或更新本地表
    private boolean analyseChild(JSONObject obj) {

        String myUID = getUserNo();
        // opID and openfireId both come from the response's openfireId field, so the update below,
        // matched on opID, finds the same row that exists() found by openfireId.
        String opID = obj.opt("openfireId")+"";
        String openfireId = obj.opt("openfireId")+"";
        String name = obj.opt("name")+"";
        String userPhoto = obj.opt("userPhoto") + "";
        String tell = obj.opt("tell")+"";
        String position = obj.opt("position")+"";

        // online: 是否在线 1|0
        String online = obj.opt("status")+"";
        String modifyDate = DateUtils.formatDateTime(new Date());
        String helloText = obj.opt("helloText") + "";

        debug("    -->>"+opID+","+openfireId+","+name+","+userPhoto);


        Object[] values = new Object[]{myUID,opID,openfireId,name,userPhoto,
                tell,position,  online, modifyDate,
                helloText, m_o_r_first, m_o_r_mode };



        // Inserts a new contact or updates the existing one; the insert column list has the same
        // order as values.
        if ( ! exists(openfireId) )
            insertFieldValue(
                    "myUID,opID,openfireId, name,userPhoto,tell,position,"  +
                            " online, modifyDate,"+
                            "helloText,o_r_first,o_r_mode",
                     values );
        else{
            // Ordered to match the placeholders: the nine SET values first, then myUID and opID
            // for the WHERE clause.
            Object[] values2 = new Object[]{
                    openfireId,name,userPhoto,tell,position,
                    online,helloText,m_o_r_first,m_o_r_mode,
                    myUID,opID
            };
            try {
                execSQL( " Update " + TABLE_NAME + " set " +
                        "openfireId=?,name=?,userPhoto=?,tell=?,position=?," +
                        "online=?,helloText=?,o_r_first=?,o_r_mode=?" +
                        " " +
                        "Where myUID=? and opID=?", values2);
            } catch (Exception ex){ error(ex); }
        }



        // The bean gets empty last message fields and "0" counts, since the reply carries no
        // message state.
        newData.add(new ServiceUserBean(opID,openfireId, name,userPhoto,tell,position,
                "","","0","0",helloText,m_o_r_first,m_o_r_mode));

        return true;
    }

    //返回的结果是否存在错误?
    private boolean analyseJson(String json) throws JSONException {
        // A plain substring test; a reply without "data" falls back to mode "1" and returns false
        // so exec loads no further pages.
        if (json.indexOf("data") == -1) {
            m_o_r_mode = "1";  //无data时使用默认值
            m_o_r_first = "1";
            return false; //不需要循环加载了
        }

        // The reply nests three levels: the root object holds data, and data holds list, chat,
        // pMax and the mode flags; opt of a missing key yields null, which the +"" turns into the
        // text "null".
        JSONObject obj = new JSONObject(json );
        String j_data = obj.opt("data")+""; //第二层取data
        JSONObject o2 = new JSONObject(j_data);

        String j_list = o2.opt("list")+""; //第三层取list
        String chat = o2.opt("chat")+"";
        String j_pMax = o2.opt("pMax")+"";//最多页码

        String o_c_type = o2.opt("type")+"";
        m_o_r_first = o2.opt("o_r_first")+"";// 01 是否首次回复...
        m_o_r_mode = o2.opt("o_r_mode")+"";

        Log.e("ServiceUsersDao", "mode:"+m_o_r_mode);

        //login: 判断是否已登录?
        m_is_login = o2.opt("is_login")+""; //0未登录 ,  1已登录
        String custid = o2.opt("custid") + "";

        //获取comId
        String val_comId = o2.opt("comId")+"";

        // 如果返回包含"q_count":"12"
        if ( j_data.indexOf("q_count") != -1
                && ! "null".equals( o2.optString("q_count") )
                && ! o2.optString("qcount").equals(null)
                ) {

            // q_count arrives as text; example "3" gives a queue count of 4, "0" gives 1.
            if ( Integer.parseInt(o2.opt("q_count")+"") != 0 )
            {
                m_queue_count = 1+Integer.parseInt(o2.opt("q_count")+"");
            }
            else
                 m_queue_count = 1;
        }



        //获取导航类型:
        m_o_c_type = o2.opt("o_c_type")+"";

        //有custid说明用户已经登录,强制赋值
        if (isNotEmpty(custid))
            m_is_login = "1";

        Lg.debug("______comId="+val_comId+",o_r_first="+m_o_r_first+
                ",o_r_mode="+m_o_r_mode+",m_is_login="+m_is_login);
        // A non-empty comId from the reply is saved under the key "robot_comId" via XmlUtils.
        if (isNotEmpty(val_comId))
            XmlUtils.saveToXml(context, "robot_comId", val_comId); //保存于xml


        //赋值分页,因为可能本次加载的不是最后一页, 需要>=2时,再次去加载数据了
        if (isNotEmpty(j_pMax)) {
            // Integer.valueOf throws NumberFormatException if pMax is not a number.
            this.pMax = Integer.valueOf(j_pMax);
            info("  最多页码:"+pMax);
        }

        //判断要优先加载那种类型? Chat对话 or  列表
        mResultType = isNotEmpty(chat) && chat.indexOf("[{")!=-1 ?
            ResultType.CHAT
            : "q".equals(m_o_c_type)? ResultType.TIPS
                : ResultType.LIST;

        // Each reply appends one entry to jsonList, so after n pages jsonList holds n arrays for
        // hasChg and insertTempToDb.
        boolean bl = false;
        if ( mResultType == ResultType.LIST ){


            bl= jsonList.add(j_list);

        }
        else if ( mResultType == ResultType.CHAT ){

             // A chat reply replaces the list: the user's rows are deleted at once and only the
             // chat array is kept.
             error("Chat类型调度方案,需要重新删除再插入.");
            //先删除本地记录
            deleteSqlWhere("myUID='"+getUserNo()+"'");
            this.pMax = 1; //Chat类型不需要再加载其它分页,所以要置1.

            bl = jsonList.add(chat);
        }
        else if ( mResultType == ResultType.TIPS )
        {
            // A TIPS reply adds nothing to jsonList, and returning false stops any further page
            // loading.
            return false; //只是tips
        }
        else
        {
            // ResultType has only three values, so this branch runs only if mResultType is null.
            error("执行失败,list is null");
            ret_err_msg = "执行失败,list is null";
            return false;
        }

        return true;
    }

    //获取全表,按条件算
    public List<ServiceUserBean> getData(int page) {

        // Returns one page of the user's contacts, 10 per page, online ones first, then newest
        // message, then insertion order by _id.
        List<ServiceUserBean> data = new ArrayList<ServiceUserBean>();

        Yst_Pager finder = new Yst_Pager(TABLE_NAME, "_id", "myUID='"+getUserNo()+"'" ,
                "online desc,lastMsgDate desc,_id", 10 );

        List<HashMap<String,String>> li = findList(finder.getSql(page));
        for(HashMap<String, String> StrMap : li){
            String opID = db.getFieldValue(StrMap, "opID");
            String openfireId = db.getFieldValue(StrMap, "openfireId");
            String name = db.getFieldValue(StrMap, "name"); //姓名或显示名
            String userPhoto = db.getFieldValue(StrMap, "userPhoto");
            String tell = db.getFieldValue(StrMap, "tell");
            String position= db.getFieldValue(StrMap, "position");
            String lastMsg = db.getFieldValue(StrMap, "lastMsg");
            String lastMsgDate = db.getFieldValue(StrMap, "lastMsgDate");
            String msgCnt = db.getFieldValue(StrMap, "msgCnt");
            String online = db.getFieldValue(StrMap, "online");
            String helloText = db.getFieldValue(StrMap, "helloText");
            String o_r_first = db.getFieldValue(StrMap, "o_r_first");
            String o_r_mode = db.getFieldValue(StrMap, "o_r_mode");

            data.add(new ServiceUserBean(opID,openfireId,name,userPhoto,
                    tell,position,
                    lastMsg,lastMsgDate,msgCnt,online,helloText,o_r_first,o_r_mode));

        }

        return data;
    }

    /**
     * Beans built during the last exec, in response order, without message state.
     */
    public List<ServiceUserBean> getNewData(){
        return this.newData;
    }

    public int getCnt() {

        // Counts rows of every user, not just the current one; an empty result gives 0.
        String db_cnt = getValue("Select count(1) from " + TABLE_NAME);

        return isEmpty(db_cnt)?0 : Integer.valueOf(db_cnt);
    }




    //检测之前是否存在? openfireId 客服列表Id
    public boolean exists(String openfireId){
        // Quotes in openfireId are doubled by sqlLiteral before it is placed in the WHERE text.
        return existsWhere(" myUID='"+getUserNo()+"' and openfireId='"+sqlLiteral(openfireId)+"' ");
    }

    /**
     * Doubles single quotes for SQL literals, so a'b becomes a''b; a null value becomes the text
     * "null" via String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }


    /**
     * Turns the flag into the integer stored in online, true to 1 and false to 0.
     */
    private int iif(boolean bl){ return bl?1:0; }

    public void updateOnline(String openfireId, boolean b) {
        Object[] values = new Object[]{ iif(b), getUserNo(), openfireId };
        try {
            execSQL(" Update " + TABLE_NAME + " set online=?  " +
                    "Where myUID=? and openfireId=?", values);
        } catch (Exception ex) { error(ex); }
    }

    /**
     * 清除客服用户未读消息数
     * @param openfireId
     */
    public void clearMsgNum(String openfireId) {
        //先取原来的msgCnt,如果不=0,再更新,清除
        String old_msgCnt = getValue("Select msgCnt from " + TABLE_NAME +
                " Where myUID='"+
                getUserNo()+"' and openfireId='"+sqlLiteral(openfireId)+"' ");
        // Only updates and notifies when there is an unread count other than "0", so repeated
        // calls leave the row and listeners alone.
        if ( isNotEmpty(old_msgCnt) && ! "0".equals(old_msgCnt)){

        //更新为默认值 0
            Object[] values = new Object[]{
                    DateUtils.formatDateTime(new Date()),
                getUserNo(), openfireId };
            try {
                execSQL(" Update " + TABLE_NAME + " set msgCnt=0,lastMsgDate=?  " +
                        "Where myUID=? and openfireId=?", values);
            } catch (Exception ex) { error(ex); }

            // Tells listeners that this contact's unread count is now "0", passing openfireId as
            // both of the first two arguments.
            ListenerManager.getInstance().notiChg_MsgChg(openfireId, openfireId, "", "0");
        }


    }

    /**
     * Adds addCnt to the unread count, treating NULL as 0, so a row with no count and addCnt 2
     * ends at 2; lastMsgDate is set to the current time.
     */
    public void updateLastMsg(String openfireId,String lastMsg, int addCnt){
        String sql =
                "Update " + TABLE_NAME + " set lastMsg=?,msgCnt=ifnull(msgCnt,0)+"+addCnt+
                        ",lastMsgDate=? " +
                        " Where myUID=? and openfireId=?";
        Object[] values = new Object[]{lastMsg, DateUtils.formatDateTime(new Date()),
                getUserNo(), openfireId};



        try {
            execSQL(sql, values);
        } catch (Exception ex) { error(ex); }
    }

    /**
     * Returns the first matching row, preferring an online one, or null when the user has no row
     * for this openfireId.
     */
    public ServiceUserBean getUserBean(String openfireId) {
        ServiceUserBean sub = null;
        List<HashMap<String,String>> li = findList("Select * from " + TABLE_NAME +
                " Where myUID='"+getUserNo()+"'  "
                + "and openfireId='"+sqlLiteral(openfireId)+"' order by online desc ");
        for(HashMap<String, String> StrMap : li){
            String opID = db.getFieldValue(StrMap, "opID");
            String openfireId1 = db.getFieldValue(StrMap, "openfireId");
            String name = db.getFieldValue(StrMap, "name"); //姓名或显示名
            String userPhoto = db.getFieldValue(StrMap, "userPhoto");
            String tell = db.getFieldValue(StrMap, "tell");
            String position= db.getFieldValue(StrMap, "position");
            String lastMsg = db.getFieldValue(StrMap, "lastMsg");
            String lastMsgDate = db.getFieldValue(StrMap, "lastMsgDate");
            String msgCnt = db.getFieldValue(StrMap, "msgCnt");
            String online = db.getFieldValue(StrMap, "online");
            String helloText = db.getFieldValue(StrMap, "helloText");
            String o_r_first = db.getFieldValue(StrMap, "o_r_first");
            String o_r_mode = db.getFieldValue(StrMap, "o_r_mode");

            sub = new ServiceUserBean(opID,openfireId1, name,userPhoto,tell,position,
                        lastMsg,lastMsgDate,msgCnt,online,helloText,o_r_first,o_r_mode);
            break;
        }

        return sub;
    }

    /**
     * Inserts one fixed sample row for the current user, guarded by exists("0").
     */
    private void addSeanTest(){
        Object[] values = new Object[]{getUserNo(),"0","tester","tester", "", "12345678", "客服经理" };
        if (!exists("0"))
             insertFieldValue("myUID,opID,openfireId, name,userPhoto,tell,position", values );
    }

    /**
     * 更新客服用户的最后消息,并返回该客服用户
     * @return 更新后的客服用户,不存在时为null
     */
    public ServiceUserBean getNewUser(String openfireId, String lastMsg) {
        //更新最后消息,其余字段从备份表取
        String sql = "update "+TABLE_NAME+" set  " +
                "  lastMsg=? " +
                ", msgCnt= (select msgCnt   from "+TABLE_NAME+"_bak" +
                " where myUID="+TABLE_NAME+".myUID and" +
                " openfireId="+TABLE_NAME+".openfireId" +
                ")  " +
                ", online= (select online   from "+TABLE_NAME+"_bak" +
                " where myUID="+TABLE_NAME+".myUID and" +
                " openfireId="+TABLE_NAME+".openfireId" +
                ")  " +
                ", lastMsgDate=(select lastMsgDate from "+TABLE_NAME+"_bak" +
                " where myUID="+TABLE_NAME+".myUID and " +
                "openfireId="+TABLE_NAME+".openfireId) " +

                " Where myUID='"+getUserNo()+"' " +
                " and openfireId=? " +
                " and openfireId=" +
                "(select openfireId  from "+TABLE_NAME+"_bak" +
                " where  myUID="+TABLE_NAME+".myUID" +
                " and openfireId="+TABLE_NAME+".openfireId " +
                ")" ;



        // Sets lastMsg from the argument and takes msgCnt, online and lastMsgDate from the backup
        // table; without a backup row the update matches nothing.
        try {
            execSQL(sql, new Object[]{lastMsg, openfireId});
        } catch (Exception e) {      Lg.error(e);        }


        // The bean is read back after the update, so it reflects whatever the update did or did
        // not change.
        return getUserBean(openfireId);
    }


}
