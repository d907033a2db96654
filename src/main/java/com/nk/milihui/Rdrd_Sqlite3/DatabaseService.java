/*
 * Maps app objects to and from rows of many local SQLite tables: chat conversation summaries and
 * messages, goods and cart entries, task models and records, two block lists and several per-key
 * timestamps. Every method gets its SQLiteDatabase from the shared DBOpenHelper through
 * getWritableDatabase(), for reads as well as writes, and no call needs another to run first
 * except that tables must already exist. Writers copy bean fields into ContentValues keyed by
 * column name, while most readers run select * and copy columns back by position from index 1, so
 * they depend on each table's column order. Keyed getters return a list of zero or one element,
 * bulk getters return every row, and updates match rows by key columns and rewrite all their
 * columns.
 */
package com.nk.milihui.Rdrd_Sqlite3;

import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLongModel;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.database.HistoryMessageBean;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainLocalModel;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class DatabaseService {
    /**
     * Source of every database handle used below; each method asks it for getWritableDatabase()
     * again instead of keeping a handle, so the helper holds the only open connection.
     */
    private final DBOpenHelper dbOpenHelper;

    /**
     * Inside the print_ methods a parameter also named TAG shadows this field, so there the prefix
     * passed in by the caller is what gets logged.
     */
    private final String TAG = "DatabaseService ";

    private int messageDirection;
    private int sendStatus;

    /**
     * The Context goes straight to DBOpenHelper; this constructor does no table work of its own.
     */
    public DatabaseService(Context context) {
        this.dbOpenHelper = new DBOpenHelper(context);
    }

    /**
     * Closes the SQLiteDatabase handle directly, whereas close() below goes through the helper;
     * both end with the handle that the other methods reuse being closed.
     */
    public void closeDatabase(String tag) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.close();
    }

    /**
     * Delegates to the helper's close(), the helper-level counterpart of closeDatabase.
     */
    public void close() {
        dbOpenHelper.close();
    }

    /**
     * Builds one debug line with every history field labelled, in the same order the insert and
     * update methods write the columns; the TAG argument only sets the prefix.
     */
    public void print_HistoryMessageBean(String TAG, HistoryMessageBean item) {
        LogUtils.d(TAG
                + "targetNickName:" + item.getTargetNickName()
                + "   targetAccount:" + item.getTargetAccount()
                + "   targetHeadImage:" + item.getTargetHeadImage()
                + "   messageType:" + item.getMessageType()
                + "   messageContent:" + item.getMessageContent()
                + "   sendTime:" + item.getSendTime()
                + "   receiveTime:" + item.getReceiveTime()
                + "   convertionType:" + item.getConvertionType()
                + "   isToped:" + item.getIsToped()
                + "   isReaded:" + item.getIsReaded()
                + "   isShowed:" + item.getIsShowed()
                + "   remardName:" + item.getRemardName()
                + "   unreadNum:" + item.getUnreadNum()
                + "   messageId:" + item.getMessageId()
                + "   messageDirection:" + item.getMessageDirection()
                + "   sendStatus:" + item.getSendStatus()
                + "   loginaccount:" + item.getLoginAccount());
    }

    /**
     * Same pattern for chat messages, adding messageImagePath, data and readReceiptinfo, which the
     * history table lacks, and leaving out isToped, isReaded, isShowed, remardName and unreadNum.
     */
    public void print_LocalMessageBean(String TAG, LocalMessageBean item) {
        LogUtils.d(TAG
                + "targetNickName:" + item.getTargetNickName()
                + "   targetAccount:" + item.getTargetAccount()
                + "   targetHeadImage:" + item.getTargetHeadImage()
                + "   messageType:" + item.getMessageType()
                + "   messageContent:" + item.getMessageContent()
                + "   messageImagePath:" + item.getMessageImagePath()
                + "   sendTime:" + item.getSendTime()
                + "   receiveTime:" + item.getReceiveTime()
                + "   convertionType:" + item.getConvertionType()
                + "   messageId:" + item.getMessageId()
                + "   messageDirection:" + item.getMessageDirection()
                + "   sendStatus:" + item.getSendStatus()
                + "   loginaccount:" + item.getLoginAccount()
                + "   data:" + item.getData()
                + "   getReadReceiptinfo:" + item.getReadReceiptinfo());
    }

    /**
     * Writes one conversation-summary row without looking for an existing one, so two calls for
     * the same targetAccount and loginAccount leave two rows, which the update, query and delete
     * methods below then all match.
     */
    public void HistoryMessageTable_insertData(HistoryMessageBean historyMessageBean) {
        ContentValues values = new ContentValues();
        values.put("targetNickName", historyMessageBean.getTargetNickName());
        values.put("targetAccount", historyMessageBean.getTargetAccount());
        values.put("targetHeadImage", historyMessageBean.getTargetHeadImage());
        values.put("messageType", historyMessageBean.getMessageType());
        values.put("messageContent", historyMessageBean.getMessageContent());
        // Times and counters go in through the numeric ContentValues overloads, matching the
        // getLong and getInt reads at indexes 6, 7, 8, 13, 15 and 16 in the history getters.
        values.put("sendTime", Long.valueOf(historyMessageBean.getSendTime()));
        values.put("receiveTime", Long.valueOf(historyMessageBean.getReceiveTime()));
        values.put("convertionType", Integer.valueOf(historyMessageBean.getConvertionType()));
        values.put("isToped", historyMessageBean.getIsToped());
        values.put("isReaded", historyMessageBean.getIsReaded());
        values.put("isShowed", historyMessageBean.getIsShowed());
        values.put("remardName", historyMessageBean.getRemardName());
        values.put("unreadNum", Integer.valueOf(historyMessageBean.getUnreadNum()));
        values.put("messageId", historyMessageBean.getMessageId());
        values.put("messageDirection", Integer.valueOf(historyMessageBean.getMessageDirection()));
        values.put("sendStatus", Integer.valueOf(historyMessageBean.getSendStatus()));
        values.put("loginAccount", historyMessageBean.getLoginAccount());
        // Logged before the insert, so the bean shows in the log even when the insert fails.
        print_HistoryMessageBean("HistoryMessageTable_insertData ", historyMessageBean);
        // insert a data item to datebase
        long isok = dbOpenHelper.getWritableDatabase().insert("historymessagetable", null, values);
        // insert returns the new row id, or -1 when SQLite rejects the row; the value only reaches
        // this log line because the method returns nothing.
        LogUtils.d("historymessagetable_insertData isok:" + isok);
    }

    /**
     * Rewrites every column of every row that matches this targetAccount and loginAccount pair,
     * the two key columns included. When no row matches, update affects 0 rows and nothing is
     * written, so a new conversation has to go through HistoryMessageTable_insertData first.
     */
    public void HistoryMessageTable_updateData(HistoryMessageBean historyMessageBean) {
        ContentValues values = new ContentValues();
        values.put("targetNickName", historyMessageBean.getTargetNickName());
        values.put("targetAccount", historyMessageBean.getTargetAccount());
        values.put("targetHeadImage", historyMessageBean.getTargetHeadImage());
        values.put("messageType", historyMessageBean.getMessageType());
        values.put("messageContent", historyMessageBean.getMessageContent());
        values.put("sendTime", Long.valueOf(historyMessageBean.getSendTime()));
        values.put("receiveTime", Long.valueOf(historyMessageBean.getReceiveTime()));
        values.put("convertionType", Integer.valueOf(historyMessageBean.getConvertionType()));
        values.put("isToped", historyMessageBean.getIsToped());
        values.put("isReaded", historyMessageBean.getIsReaded());
        values.put("isShowed", historyMessageBean.getIsShowed());
        values.put("remardName", historyMessageBean.getRemardName());
        values.put("unreadNum", Integer.valueOf(historyMessageBean.getUnreadNum()));
        values.put("messageId", historyMessageBean.getMessageId());
        values.put("messageDirection", Integer.valueOf(historyMessageBean.getMessageDirection()));
        values.put("sendStatus", Integer.valueOf(historyMessageBean.getSendStatus()));
        values.put("loginAccount", historyMessageBean.getLoginAccount());

        long isok;
        do { // 返回值小于0时,一直尝试更新.
            // update returns how many rows changed, so the first non-negative count ends the loop,
            // 0 included.
            isok = dbOpenHelper.getWritableDatabase().update("historymessagetable", values, "targetAccount=? and loginAccount=?", new String[]{historyMessageBean.getTargetAccount(), historyMessageBean.getLoginAccount()});
            LogUtils.d("HistoryMessageTable_updateData isok:" + isok);
        } while (isok < 0);
    }

    /**
     * Returns every row for the pair, not just the first, so duplicates left by repeated inserts
     * all come back; an unknown pair gives an empty list.
     */
    public List<HistoryMessageBean> HistoryMessageTable_GetinfoBytargetAccount(String targetAccount, String loginAccount) {
        List<HistoryMessageBean> list = new ArrayList<>();
        Cursor cursor;
        // Both accounts are bound as ? arguments rather than spliced into the SQL, so quotes in
        // account text are matched literally. Column 0 of select * is never read.
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from historymessagetable where targetAccount=? and loginAccount=?", new String[]{targetAccount, loginAccount});
        while (cursor.moveToNext()) {
            HistoryMessageBean temp = new HistoryMessageBean();
            // Indexes 1 to 17 follow the column order of historymessagetable; adding or reordering
            // a column in that table shifts every later index and hands values to the wrong
            // setters.
            temp.setTargetNickName(cursor.getString(1));
            temp.setTargetAccount(cursor.getString(2));
            temp.setTargetHeadImage(cursor.getString(3));
            temp.setMessageType(cursor.getString(4));
            temp.setMessageContent(cursor.getString(5));
            temp.setSendTime(cursor.getLong(6));
            temp.setReceiveTime(cursor.getLong(7));
            temp.setConvertionType(cursor.getInt(8));
            temp.setIsToped(cursor.getString(9));
            temp.setIsReaded(cursor.getString(10));
            temp.setIsShowed(cursor.getString(11));
            temp.setRemardName(cursor.getString(12));
            temp.setUnreadNum(cursor.getInt(13));
            temp.setMessageId(cursor.getString(14));
            temp.setMessageDirection(cursor.getInt(15));
            temp.setSendStatus(cursor.getInt(16));
            temp.setLoginAccount(cursor.getString(17));
            list.add(temp);
        }
        cursor.close();
        return list;
    }

    /**
     * Lists every conversation of one login with the largest receiveTime first; rows with equal
     * receiveTime come back in whatever order SQLite returns them.
     */
    public List<HistoryMessageBean> HistoryMessageTable_getallinfo(String loginAccount) {
        List<HistoryMessageBean> list = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from historymessagetable where loginAccount=? order by receiveTime desc", new String[]{loginAccount});
        while (cursor.moveToNext()) {
            HistoryMessageBean temp = new HistoryMessageBean();
            // Same positional mapping as HistoryMessageTable_GetinfoBytargetAccount; the two
            // blocks must change together.
            temp.setTargetNickName(cursor.getString(1));
            temp.setTargetAccount(cursor.getString(2));
            temp.setTargetHeadImage(cursor.getString(3));
            temp.setMessageType(cursor.getString(4));
            temp.setMessageContent(cursor.getString(5));
            temp.setSendTime(cursor.getLong(6));
            temp.setReceiveTime(cursor.getLong(7));
            temp.setConvertionType(cursor.getInt(8));
            temp.setIsToped(cursor.getString(9));
            temp.setIsReaded(cursor.getString(10));
            temp.setIsShowed(cursor.getString(11));
            temp.setRemardName(cursor.getString(12));
            temp.setUnreadNum(cursor.getInt(13));
            temp.setMessageId(cursor.getString(14));
            temp.setMessageDirection(cursor.getInt(15));
            temp.setSendStatus(cursor.getInt(16));
            temp.setLoginAccount(cursor.getString(17));
            list.add(temp);
        }
        cursor.close();
        return list;
    }

    /**
     * Removes all rows for the pair and returns how many went, 0 when nothing matched.
     */
    public int HistoryMessageTable_deleteData(String targetAccount, String loginAccount) {
        int isok = dbOpenHelper.getWritableDatabase().delete("historymessagetable", "targetAccount=? and loginAccount=?", new String[]{targetAccount, loginAccount});
        LogUtils.d("HistoryMessageTable_deleteData isok:" + isok);
        return isok;
    }

    /**
     * Logs the four flag columns of one freeHall record after the given prefix.
     */
    public void print_FreeHallLocalInfo(String TAG, FreeHallLocalInfo item) {
        LogUtils.d(TAG
                + "momentId:" + item.getMomentId()
                + "   isStar:" + item.getIsStar()
                + "   isComment:" + item.getIsComment()
                + "   isCollection:" + item.getIsCollection());
    }

    /**
     * IF NOT EXISTS lets this run again and again without error. The autoincrement _id is column
     * 0, which is why the select * readers of this table start at index 1.
     */
    public void createFreeHallLocalInfoTable() {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("create table if not exists freeHallLocalInfoTable(_id integer primary key autoincrement, momentId varchar, isStar varchar, isComment varchar, isCollection varchar)");
    }

    /**
     * The name is joined into the SQL text because SQLite cannot bind a table name as a ?
     * argument; IF EXISTS makes dropping an absent table a no-op. After dropping
     * freeHallLocalInfoTable, createFreeHallLocalInfoTable must run again before its other methods
     * are used.
     */
    public void dropTable(String tableName) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Adds a row without checking for an existing momentId; _id is left out so SQLite assigns the
     * next value.
     */
    public void FreeHallLocalInfo_insertData(FreeHallLocalInfo freeHallLocalInfo) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("momentId", freeHallLocalInfo.getMomentId());
        values.put("isStar", freeHallLocalInfo.getIsStar());
        values.put("isComment", freeHallLocalInfo.getIsComment());
        values.put("isCollection", freeHallLocalInfo.getIsCollection());

        // The print happens before the insert, so a logged record does not prove that the row was
        // stored.
        print_FreeHallLocalInfo("FreeHallLocalInfoOperation ", freeHallLocalInfo);

        // insert a data item to datebase
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long retinsert = db.insert("freeHallLocalInfoTable", null, values);

        // retinsert is the new _id or -1 on failure; it is logged and not returned.
        LogUtils.d("FreeHallLocalInfo_insertData isok:" + retinsert);
    }


    /**
     * No ORDER BY and no filter, so every stored freeHall row comes back in whatever order SQLite
     * yields.
     */
    public List<FreeHallLocalInfo> FreeHallLocalInfo_getallinfo() {
        List<FreeHallLocalInfo> mFreeHallLocalInfoList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        cursor = db.rawQuery("select * from freeHallLocalInfoTable", null);
        while (cursor.moveToNext()) {
            FreeHallLocalInfo temp = new FreeHallLocalInfo();
            // Indexes 1 to 4 are momentId, isStar, isComment and isCollection, the columns after
            // _id in createFreeHallLocalInfoTable.
            temp.setMomentId(cursor.getString(1));
            temp.setIsStar(cursor.getString(2));
            temp.setIsComment(cursor.getString(3));
            temp.setIsCollection(cursor.getString(4));
            mFreeHallLocalInfoList.add(temp);
        }
        cursor.close();
        return mFreeHallLocalInfoList;
    }

    /**
     * Differs from getFreeHallLocalInfoBykey in two ways: it matches with LIKE instead of =, and
     * it names its columns, so indexes start at 0. LIKE treats % and _ in momentId as wildcards
     * and ignores ASCII case, so "ab" also finds "AB"; the limit "1" keeps at most one row.
     */
    public List<FreeHallLocalInfo> getFreeHallLocalInfoByMomentId(String momentId) {
        LogUtils.d("getFreeHallLocalInfoBykey momentid:" + momentId);
        List<FreeHallLocalInfo> list = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // The single array entry lists all four columns; the query builder joins the array with
        // commas, so the result still has the four columns that getString(0) to getString(3)
        // expect.
        cursor = db.query("freeHallLocalInfoTable", new String[]{"momentId,isStar,isComment,isCollection"},
                "momentId like ?", new String[]{momentId},
                null, null, null, "1");

        // 只查询了四列,下标从0开始
        if (cursor.moveToFirst()) {
            // Only filled when a row was found; otherwise the returned list is empty rather than
            // null.
            FreeHallLocalInfo temp = new FreeHallLocalInfo();
            temp.setMomentId(cursor.getString(0));
            temp.setIsStar(cursor.getString(1));
            temp.setIsComment(cursor.getString(2));
            temp.setIsCollection(cursor.getString(3));
            list.add(temp);
        }
        cursor.close();
        return list;
    }

    /**
     * Exact-match lookup; if several rows share this momentId, only the first one the cursor
     * yields is returned.
     */
    public List<FreeHallLocalInfo> getFreeHallLocalInfoBykey(String momentId) {
        LogUtils.d("getFreeHallLocalInfoBykey momentid:" + momentId);
        List<FreeHallLocalInfo> list = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // String.valueOf turns a null momentId into the text "null", so the query looks for that
        // literal instead of binding a raw null, which rawQuery rejects.
        cursor = db.rawQuery("select * from freeHallLocalInfoTable where momentId=?", new String[]{String.valueOf(momentId)});

        //赋值
        if (cursor.moveToFirst()) {
            // Same 1-to-4 mapping as FreeHallLocalInfo_getallinfo, because this query also selects
            // every column including _id.
            FreeHallLocalInfo temp = new FreeHallLocalInfo();
            temp.setMomentId(cursor.getString(1));
            temp.setIsStar(cursor.getString(2));
            temp.setIsComment(cursor.getString(3));
            temp.setIsCollection(cursor.getString(4));
            list.add(temp);
        }
        cursor.close();
        return list;
    }

    /**
     * Matches on momentId and overwrites all four columns; an unknown momentId changes nothing, so
     * this never adds a row.
     */
    public void FreeHallLocalInfo_updateData(FreeHallLocalInfo freeHallLocalInfo) {

        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("momentId", freeHallLocalInfo.getMomentId());
        values.put("isStar", freeHallLocalInfo.getIsStar());
        values.put("isComment", freeHallLocalInfo.getIsComment());
        values.put("isCollection", freeHallLocalInfo.getIsCollection());

        long isok;
        do { // 返回值小于0时,一直尝试更新.
            // A 0 result ends the loop just like a positive one; only a negative count makes it
            // repeat.
            isok = dbOpenHelper.getWritableDatabase().update("freeHallLocalInfoTable", values, "momentId=?", new String[]{freeHallLocalInfo.getMomentId()});
            LogUtils.d("FreeHallLocalInfo_updateData isok:" + isok);
        } while (isok < 0);
    }

    /**
     * Deletes every row with this momentId and returns the count removed.
     */
    public int FreeHallLocalInfo_deleteData(String key) {
        int affected = dbOpenHelper.getWritableDatabase().delete("freeHallLocalInfoTable", "momentId=?", new String[]{key});
        LogUtils.d("FreeHallLocalInfo_deleteData isok:" + affected);
        return affected;
    }

    /**
     * Unlike most inserts here, hands back insert's result: the new row id, or -1 when the insert
     * fails, so callers can check it.
     */
    public long ShopGoodsInsertData(BaiChuangHuiGoodsSQL baiChuangHuiGoodsSQL) {
        ContentValues values = new ContentValues();
        values.put("goodsId", baiChuangHuiGoodsSQL.getGoodsId());
        values.put("goodsFirstcategory", baiChuangHuiGoodsSQL.getGoodsFirstcategory());
        values.put("goodsSecondcategory", baiChuangHuiGoodsSQL.getGoodsSecondcategory());
        values.put("goodsUnit", baiChuangHuiGoodsSQL.getGoodsUnit());
        values.put("goodsName", baiChuangHuiGoodsSQL.getGoodsName());
        values.put("goodsTitleimgurl", baiChuangHuiGoodsSQL.getGoodsTitleimgurl());
        // Prices are written as Double to pair with the getDouble reads at indexes 7, 17 and 20 in
        // the goods getters.
        values.put("goodsNowprice", Double.valueOf(baiChuangHuiGoodsSQL.getGoodsNowprice()));
        values.put("goodsOwner", baiChuangHuiGoodsSQL.getGoodsOwner());
        values.put("goodsCreattime", baiChuangHuiGoodsSQL.getGoodsCreattime());
        values.put("goodsState", baiChuangHuiGoodsSQL.getGoodsState());
        values.put("goodsNownum", baiChuangHuiGoodsSQL.getGoodsNownum());
        values.put("goodsSalenum", baiChuangHuiGoodsSQL.getGoodsSalenum());
        values.put("goodsEvalnum", baiChuangHuiGoodsSQL.getGoodsEvalnum());
        values.put("goodsGoodevalnum", baiChuangHuiGoodsSQL.getGoodsGoodevalnum());
        values.put("goodsMidevalnum", baiChuangHuiGoodsSQL.getGoodsMidevalnum());
        values.put("goodsBadevalnum", baiChuangHuiGoodsSQL.getGoodsBadevalnum());
        values.put("goodsRentPrice", Double.valueOf(baiChuangHuiGoodsSQL.getGoodsRentPrice()));
        values.put("goodsRentUnit", baiChuangHuiGoodsSQL.getGoodsRentUnit());
        values.put("goodsType", baiChuangHuiGoodsSQL.getGoodsType());
        values.put("goodsDiscount", Double.valueOf(baiChuangHuiGoodsSQL.getGoodsDiscount()));
        values.put("goodsMaxnum", baiChuangHuiGoodsSQL.getGoodsMaxnum());
        values.put("shopId", baiChuangHuiGoodsSQL.getShopId());
        // printShopGoods serialises the whole bean to JSON, so the log follows the bean's fields
        // rather than this column list.
        printShopGoods("ShopGoodsInsertData ", baiChuangHuiGoodsSQL);

        // insert a data item to datebase
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // No duplicate check on goodsId; a second insert of the same goods leaves two rows, and
        // ShopGoodsGetWithId returns only the first of them.
        long isok = db.insert("goodsTable", null, values);
        LogUtils.d("ShopGoodsInsertData insert isok:" + isok);
        return isok;
    }

    /**
     * Reads goods rows of every shop with the 1-to-22 mapping shared by ShopGoodsGetWithId and
     * ShopGoodsGet; all three must change together if the goodsTable columns move.
     */
    public List<BaiChuangHuiGoodsSQL> GoodsGetAllInfo() {
        List<BaiChuangHuiGoodsSQL> baiChuangHuiGoodsSQLList = new ArrayList<>();
        Cursor cursor = null;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from goodsTable", null);
        while (cursor.moveToNext()) {
            BaiChuangHuiGoodsSQL main = new BaiChuangHuiGoodsSQL();
            main.setGoodsId(cursor.getString(1));
            main.setGoodsFirstcategory(cursor.getString(2));
            main.setGoodsSecondcategory(cursor.getString(3));
            main.setGoodsUnit(cursor.getString(4));
            main.setGoodsName(cursor.getString(5));
            main.setGoodsTitleimgurl(cursor.getString(6));
            main.setGoodsNowprice(cursor.getDouble(7));
            main.setGoodsOwner(cursor.getString(8));
            // goodsCreattime is read back as a long, while the three money values use getDouble
            // and the counters getInt.
            main.setGoodsCreattime(cursor.getLong(9));
            main.setGoodsState(cursor.getString(10));
            main.setGoodsNownum(cursor.getInt(11));
            main.setGoodsSalenum(cursor.getInt(12));
            main.setGoodsEvalnum(cursor.getInt(13));
            main.setGoodsGoodevalnum(cursor.getInt(14));
            main.setGoodsMidevalnum(cursor.getInt(15));
            main.setGoodsBadevalnum(cursor.getInt(16));
            main.setGoodsRentPrice(cursor.getDouble(17));
            main.setGoodsRentUnit(cursor.getString(18));
            main.setGoodsType(cursor.getString(19));
            main.setGoodsDiscount(cursor.getDouble(20));
            main.setGoodsMaxnum(cursor.getInt(21));
            main.setShopId(cursor.getString(22));
            baiChuangHuiGoodsSQLList.add(main);
        }
        cursor.close();
        return baiChuangHuiGoodsSQLList;
    }

    /***
     * 根据商品id查询数据
     *
     * @param goodsId
     */
    public List<BaiChuangHuiGoodsSQL> ShopGoodsGetWithId(String goodsId) {
        List<BaiChuangHuiGoodsSQL> baiChuangHuiGoodsSQLList = new ArrayList<>();
        Cursor cursor;

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // goodsId is bound as an argument; a null goodsId reaches the binder as is.
        cursor = db.rawQuery("select * from goodsTable where goodsId=?", new String[]{goodsId});

        // Only the first matching row becomes an object, so the list holds zero or one element
        // whatever the table contains.
        if (cursor.moveToFirst()) {
            BaiChuangHuiGoodsSQL main = new BaiChuangHuiGoodsSQL();
            main.setGoodsId(cursor.getString(1));
            main.setGoodsFirstcategory(cursor.getString(2));
            main.setGoodsSecondcategory(cursor.getString(3));
            main.setGoodsUnit(cursor.getString(4));
            main.setGoodsName(cursor.getString(5));
            main.setGoodsTitleimgurl(cursor.getString(6));
            main.setGoodsNowprice(cursor.getDouble(7));
            main.setGoodsOwner(cursor.getString(8));
            main.setGoodsCreattime(cursor.getLong(9));
            main.setGoodsState(cursor.getString(10));
            main.setGoodsNownum(cursor.getInt(11));
            main.setGoodsSalenum(cursor.getInt(12));
            main.setGoodsEvalnum(cursor.getInt(13));
            main.setGoodsGoodevalnum(cursor.getInt(14));
            main.setGoodsMidevalnum(cursor.getInt(15));
            main.setGoodsBadevalnum(cursor.getInt(16));
            main.setGoodsRentPrice(cursor.getDouble(17));
            main.setGoodsRentUnit(cursor.getString(18));
            main.setGoodsType(cursor.getString(19));
            main.setGoodsDiscount(cursor.getDouble(20));
            main.setGoodsMaxnum(cursor.getInt(21));
            main.setShopId(cursor.getString(22));
            baiChuangHuiGoodsSQLList.add(main);
        }
        cursor.close();
        return baiChuangHuiGoodsSQLList;
    }

    /***
     *  根据商品id将商店商品更新
     * @param baiChuangHuiGoodsSQL
     */
    public long ShopGoodsUpdate(BaiChuangHuiGoodsSQL baiChuangHuiGoodsSQL) {
        ContentValues values = new ContentValues();
        values.put("goodsId", baiChuangHuiGoodsSQL.getGoodsId());
        values.put("goodsFirstcategory", baiChuangHuiGoodsSQL.getGoodsFirstcategory());
        values.put("goodsSecondcategory", baiChuangHuiGoodsSQL.getGoodsSecondcategory());
        values.put("goodsUnit", baiChuangHuiGoodsSQL.getGoodsUnit());
        values.put("goodsName", baiChuangHuiGoodsSQL.getGoodsName());
        values.put("goodsTitleimgurl", baiChuangHuiGoodsSQL.getGoodsTitleimgurl());
        values.put("goodsNowprice", Double.valueOf(baiChuangHuiGoodsSQL.getGoodsNowprice()));
        values.put("goodsOwner", baiChuangHuiGoodsSQL.getGoodsOwner());
        values.put("goodsCreattime", baiChuangHuiGoodsSQL.getGoodsCreattime());
        values.put("goodsState", baiChuangHuiGoodsSQL.getGoodsState());
        values.put("goodsNownum", baiChuangHuiGoodsSQL.getGoodsNownum());
        values.put("goodsSalenum", baiChuangHuiGoodsSQL.getGoodsSalenum());
        values.put("goodsEvalnum", baiChuangHuiGoodsSQL.getGoodsEvalnum());
        values.put("goodsGoodevalnum", baiChuangHuiGoodsSQL.getGoodsGoodevalnum());
        values.put("goodsMidevalnum", baiChuangHuiGoodsSQL.getGoodsMidevalnum());
        values.put("goodsBadevalnum", baiChuangHuiGoodsSQL.getGoodsBadevalnum());
        values.put("goodsRentPrice", Double.valueOf(baiChuangHuiGoodsSQL.getGoodsRentPrice()));
        values.put("goodsRentUnit", baiChuangHuiGoodsSQL.getGoodsRentUnit());
        values.put("goodsType", baiChuangHuiGoodsSQL.getGoodsType());
        values.put("goodsDiscount", Double.valueOf(baiChuangHuiGoodsSQL.getGoodsDiscount()));
        values.put("goodsMaxnum", baiChuangHuiGoodsSQL.getGoodsMaxnum());
        values.put("shopId", baiChuangHuiGoodsSQL.getShopId());

        long isok;
        // 返回值小于0时,一直尝试更新.
        do {
            // The count is returned to the caller; 0 means no row had this goodsId and nothing was
            // written.
            isok = dbOpenHelper.getWritableDatabase().update("goodsTable", values, "goodsId=?", new String[]{baiChuangHuiGoodsSQL.getGoodsId()});
        } while (isok < 0);

        // This long carries an affected-row count, whereas the long from ShopGoodsInsertData
        // carries a row id or -1.
        return isok;
    }


    /**
     * Returns every goods row of one shop, not only the first, in whatever order SQLite yields.
     */
    public List<BaiChuangHuiGoodsSQL> ShopGoodsGet(String shopID) {
        List<BaiChuangHuiGoodsSQL> baiChuangHuiGoodsSQLList = new ArrayList<>();
        Cursor cursor;

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Filters on shopId, the last column written by ShopGoodsInsertData and read back at index
        // 22.
        cursor = db.rawQuery("select * from goodsTable where shopId=?", new String[]{shopID});

        while (cursor.moveToNext())
        {
            BaiChuangHuiGoodsSQL main = new BaiChuangHuiGoodsSQL();
            main.setGoodsId(cursor.getString(1));
            main.setGoodsFirstcategory(cursor.getString(2));
            main.setGoodsSecondcategory(cursor.getString(3));
            main.setGoodsUnit(cursor.getString(4));
            main.setGoodsName(cursor.getString(5));
            main.setGoodsTitleimgurl(cursor.getString(6));
            main.setGoodsNowprice(cursor.getDouble(7));
            main.setGoodsOwner(cursor.getString(8));
            main.setGoodsCreattime(cursor.getLong(9));
            main.setGoodsState(cursor.getString(10));
            main.setGoodsNownum(cursor.getInt(11));
            main.setGoodsSalenum(cursor.getInt(12));
            main.setGoodsEvalnum(cursor.getInt(13));
            main.setGoodsGoodevalnum(cursor.getInt(14));
            main.setGoodsMidevalnum(cursor.getInt(15));
            main.setGoodsBadevalnum(cursor.getInt(16));
            main.setGoodsRentPrice(cursor.getDouble(17));
            main.setGoodsRentUnit(cursor.getString(18));
            main.setGoodsType(cursor.getString(19));
            main.setGoodsDiscount(cursor.getDouble(20));
            main.setGoodsMaxnum(cursor.getInt(21));
            main.setShopId(cursor.getString(22));

            baiChuangHuiGoodsSQLList.add(main);
        }
        cursor.close();
        return baiChuangHuiGoodsSQLList;
    }


    public int ShopGoodsDeleteData(String key) {
        // Removes every row with this goodsId and returns the count, 0 when none existed.
        int affected = dbOpenHelper.getWritableDatabase().delete("goodsTable", "goodsId=?", new String[]{key});
        LogUtils.d("ShopGoodsDeleteData isok:" + affected);
        return affected;
    }

    /**
     * Each cart row maps goodsId, goodsNum and isCheck from indexes 1 to 3; column 0 is never
     * read.
     */
    public List<ShopCartGoodsNum> ShopCartGoodsNumGetAllInfo() {
        List<ShopCartGoodsNum> shopCartGoodsNumList = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from shopcartTable", null);

        while (cursor.moveToNext()) {
            ShopCartGoodsNum main = new ShopCartGoodsNum();
            main.setGoodsId(cursor.getString(1));
            main.setGoodsNum(cursor.getInt(2));
            main.setIsCheck(cursor.getInt(3));
            shopCartGoodsNumList.add(main);
        }
        cursor.close();
        return shopCartGoodsNumList;
    }


    /**
     * Logs the three cart fields with labels after the given prefix.
     */
    public void printShopCart(String TAG, ShopCartGoodsNum shopCartGoodsNum) {
        LogUtils.d(TAG + "getGoodsId:" + shopCartGoodsNum.getGoodsId() + "   getGoodsNum:" + shopCartGoodsNum.getGoodsNum() + "   isCheck:" + shopCartGoodsNum.getIsCheck());
    }

    /**
     * ShopCartGoodsNumUpdate changes nothing for an absent goodsId, so a new cart item needs this
     * insert; calling ShopCartGoodsNumGetSingle first tells whether a row already exists and
     * avoids a second row for the same goodsId.
     */
    public void ShopCartGoodsNumInsertData(ShopCartGoodsNum shopCartGoodsNum) {
        ContentValues values = new ContentValues();
        values.put("goodsId", shopCartGoodsNum.getGoodsId());
        // The quantity and the check flag are stored as integers and read back with getInt at
        // indexes 2 and 3.
        values.put("goodsNum", Integer.valueOf(shopCartGoodsNum.getGoodsNum()));
        values.put("isCheck", Integer.valueOf(shopCartGoodsNum.getIsCheck()));
        printShopCart("ShopCartGoodsNumInsertData ", shopCartGoodsNum);
        // insert a data item to datebase
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long isok = db.insert("shopcartTable", null, values);
        LogUtils.d("ShopCartGoodsNumInsertData insert isok:" + isok);
    }

    /**
     * Overwrites goodsNum and isCheck, plus goodsId itself, on every row whose goodsId matches;
     * with no match the loop ends after one pass and nothing is stored.
     */
    public void ShopCartGoodsNumUpdate(ShopCartGoodsNum shopCartGoodsNum) {
        ContentValues values = new ContentValues();
        values.put("goodsId", shopCartGoodsNum.getGoodsId());
        values.put("goodsNum", Integer.valueOf(shopCartGoodsNum.getGoodsNum()));
        values.put("isCheck", Integer.valueOf(shopCartGoodsNum.getIsCheck()));

        long isok;
        do { // 返回值小于0时,一直尝试更新.
            isok = dbOpenHelper.getWritableDatabase().update("shopcartTable", values, "goodsId=?", new String[]{shopCartGoodsNum.getGoodsId()});
        } while (isok < 0);
    }

    /**
     * Returns at most the first cart row for this goodsId, as a list of zero or one element.
     */
    public List<ShopCartGoodsNum> ShopCartGoodsNumGetSingle(String goodsid) {
        List<ShopCartGoodsNum> shopCartGoodsNumList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        cursor = db.rawQuery("select * from shopcartTable where goodsId=?", new String[]{goodsid});

        //赋值
        if (cursor.moveToFirst()) {
            ShopCartGoodsNum main = new ShopCartGoodsNum();
            main.setGoodsId(cursor.getString(1));
            main.setGoodsNum(cursor.getInt(2));
            main.setIsCheck(cursor.getInt(3));
            shopCartGoodsNumList.add(main);
        }
        cursor.close();
        return shopCartGoodsNumList;
    }

    public int ShopCartGoodsNumDeleteData(String key) {
        // Deletes every cart row with this goodsId and returns how many went.
        int affected = dbOpenHelper.getWritableDatabase().delete("shopcartTable", "goodsId=?", new String[]{key});
        LogUtils.d("ShopCartGoodsNumDeleteData isok:" + affected);
        return affected;
    }

    /**
     * Rewrites shopId and shopEnterTime on each row whose shopId matches; every attempt logs the
     * returned count, so a 0 in the log means the shop had no row yet.
     */
    public void ShopEnterUpdate(shopEnter main) {
        ContentValues values = new ContentValues();
        values.put("shopId", main.getShopId());
        values.put("shopEnterTime", main.getShopEnterTime());
        long isok;
        do { // 返回值小于0时,一直尝试更新.
            isok = dbOpenHelper.getWritableDatabase().update("shopEnterTable", values, "shopId=?", new String[]{main.getShopId()});
            LogUtils.d("ShopEnterUpdate ret:" + String.valueOf(isok));
        } while (isok < 0);
    }

    /**
     * Adds a shop-entry row with no check for an existing shopId; use ShopEnterGet first to choose
     * between this and ShopEnterUpdate.
     */
    public void ShopEnterInsertData(shopEnter main) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("shopId", main.getShopId());
        values.put("shopEnterTime", main.getShopEnterTime());
        printShopEnter("ShopEnterInsertData ", main);
        // insert a data item to datebase
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long retinsert = db.insert("shopEnterTable", null, values);

        LogUtils.d("ShopEnterInsertData insert isok:" + retinsert);
    }

    /**
     * Logs shopId and the entry time after the given prefix.
     */
    public void printShopEnter(String TAG, shopEnter item) {
        LogUtils.d(TAG + "shopId:" + item.getShopId() + "   ShopEnterTime:" + item.getShopEnterTime());
    }

    public int ShopEnterDeleteData(String id) {
        // Deletes every row of this shop and returns the count.
        int retdelete = dbOpenHelper.getWritableDatabase().delete("shopEnterTable", "shopId=?", new String[]{id});
        LogUtils.d("ShopEnterDeleteData isok:" + retdelete);
        return retdelete;
    }

    /**
     * Maps shopId from index 1 and shopEnterTime as a long from index 2 for each row.
     */
    public List<shopEnter> ShopEnterGetAllInfo() {
        List<shopEnter> list = new ArrayList<>();
        Cursor cursor;

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        cursor = db.rawQuery("select * from shopEnterTable", null);

        while (cursor.moveToNext()) {
            shopEnter main = new shopEnter();
            main.setShopId(cursor.getString(1));
            main.setShopEnterTime(cursor.getLong(2));
            list.add(main);
        }
        cursor.close();
        return list;
    }

    public List<shopEnter> ShopEnterGet(String id) {
        List<shopEnter> list = new ArrayList<>();
        Cursor cursor;

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Exact match on shopId; only the first row found is returned.
        cursor = db.rawQuery("select * from shopEnterTable where shopId=?", new String[]{id});

        if (cursor.moveToFirst()) {
            shopEnter main = new shopEnter();
            main.setShopId(cursor.getString(1));
            main.setShopEnterTime(cursor.getLong(2));
            list.add(main);
        }
        cursor.close();
        return list;
    }

    /**
     * Keyed by username: UserInfoGet, UserInfoUpdate and UserInfoDeleteData all match on that
     * column, and this insert does not check it first.
     */
    public void UserInfoInsertData(userInfo userInfo) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("username", userInfo.getUsername());
        values.put("nickname", userInfo.getnickname());
        // updatedate is stored through the Long overload and read back with getLong at index 3.
        values.put("updatedate", Long.valueOf(userInfo.getUpdatedate()));
        printUserInfo("UserInfoInsertData ", userInfo);
        // insert a data item to datebase
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long retinsert = db.insert("userInfoTable", null, values);

        LogUtils.d("UserInfoInsertData insert isok:" + retinsert);
    }

    /**
     * Logs only username and nickname; updatedate is not included in the line.
     */
    public void printUserInfo(String TAG, userInfo userInfo) {
        LogUtils.d(TAG + "getUsername:" + userInfo.getUsername() + "   getnickname:" + userInfo.getnickname());
    }

    /**
     * Returns every stored user row with username, nickname and updatedate from indexes 1 to 3.
     */
    public List<userInfo> UserInfoGetAllInfo() {
        List<userInfo> list = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from userInfoTable", null);

        while (cursor.moveToNext()) {
            userInfo userInfoTemp = new userInfo();
            userInfoTemp.setUsername(cursor.getString(1));
            userInfoTemp.setnickname(cursor.getString(2));
            userInfoTemp.setUpdatedate(cursor.getLong(3));
            list.add(userInfoTemp);
        }
        cursor.close();
        return list;
    }

    public List<userInfo> UserInfoGet(String username) {
        List<userInfo> list = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Exact match on username; a second row with the same name is ignored because only the
        // first is read.
        cursor = db.rawQuery("select * from userInfoTable where username=?", new String[]{username});

        //赋值
        if (cursor.moveToFirst()) {
            userInfo userInfoTemp = new userInfo();
            userInfoTemp.setUsername(cursor.getString(1));
            userInfoTemp.setnickname(cursor.getString(2));
            userInfoTemp.setUpdatedate(cursor.getLong(3));
            list.add(userInfoTemp);
        }
        cursor.close();
        return list;
    }

    /**
     * Writes all three columns to rows whose username matches; the loop ends on the first
     * non-negative count, so a missing user is not created here.
     */
    public void UserInfoUpdate(userInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("username", userInfo.getUsername());
        values.put("nickname", userInfo.getnickname());
        values.put("updatedate", Long.valueOf(userInfo.getUpdatedate()));
        long isok;
        do { // 返回值小于0时,一直尝试更新.
            isok = dbOpenHelper.getWritableDatabase().update("userInfoTable", values, "username=?", new String[]{userInfo.getUsername()});
        } while (isok < 0);
    }

    public int UserInfoDeleteData(String key) {
        // Returns how many rows with this username were deleted.
        int affected = dbOpenHelper.getWritableDatabase().delete("userInfoTable", "username=?", new String[]{key});
        LogUtils.d("UserInfoDeleteData isok:" + affected);
        return affected;
    }

    public void printShopGoods(String TAG, BaiChuangHuiGoodsSQL baiChuangHuiGoodsSQL) {
        // Unlike the field-by-field print methods above, this dumps the whole bean through
        // JsonUtils.
        LogUtils.d(TAG + JsonUtils.toJson(baiChuangHuiGoodsSQL));
    }

    /**
     * Stores an id with its time and does not look for an existing id; pair it with
     * AdvertisementShowGet and AdvertisementShowUpdate to keep one row per id.
     */
    public void AdvertisementShowInsertData(advertisementShow baiChuangHuiGoodsSQL) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("id", baiChuangHuiGoodsSQL.getId());
        values.put("time", baiChuangHuiGoodsSQL.getTime());
        printAdvertisementShow("AdvertisementShowInsertData ", baiChuangHuiGoodsSQL);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // The table name is spelled advertisementtShowTable in every method for this record, so
        // all five keep to the same table.
        final long retinsert = db.insert("advertisementtShowTable", null, values);
        LogUtils.d("AdvertisementShowInsertData insert isok:" + retinsert);
    }

    public void printAdvertisementShow(String TAG, advertisementShow userInfo) {
        LogUtils.d(TAG + JsonUtils.toJson(userInfo));
    }

    /**
     * Rewrites id and time on rows matching this id and logs each attempt's count; a count of 0
     * ends the loop without a row being added.
     */
    public void AdvertisementShowUpdate(advertisementShow userInfo) {
        ContentValues values = new ContentValues();
        values.put("id", userInfo.getId());
        values.put("time", userInfo.getTime());
        long isok;
        do { // 返回值小于0时,一直尝试更新.
            isok = dbOpenHelper.getWritableDatabase().update("advertisementtShowTable", values, "id=?", new String[]{userInfo.getId()});
            LogUtils.d("AdvertisementShowUpdate ret:" + String.valueOf(isok));
        } while (isok < 0);
    }

    public int AdvertisementShowDeleteData(String key) {
        // Deletes every row with this id and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("advertisementtShowTable", "id=?", new String[]{key});
        LogUtils.d("AdvertisementShowDeleteData isok:" + affected);
        return affected;
    }

    /**
     * Maps id from index 1 and time as a long from index 2 for each stored row.
     */
    public List<advertisementShow> AdvertisementShowGetAllInfo() {
        List<advertisementShow> list = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from advertisementtShowTable", null);

        while (cursor.moveToNext()) {
            advertisementShow userInfoTemp = new advertisementShow();
            userInfoTemp.setId(cursor.getString(1));
            userInfoTemp.setTime(cursor.getLong(2));
            list.add(userInfoTemp);
        }
        cursor.close();
        return list;
    }

    public List<advertisementShow> AdvertisementShowGet(String key) {
        List<advertisementShow> list = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Exact match on id; at most the first row is returned.
        cursor = db.rawQuery("select * from advertisementtShowTable where id=?", new String[]{key});

        //赋值
        if (cursor.moveToFirst()) {
            advertisementShow userInfoTemp = new advertisementShow();
            userInfoTemp.setId(cursor.getString(1));
            userInfoTemp.setTime(cursor.getLong(2));
            list.add(userInfoTemp);
        }
        cursor.close();
        return list;
    }

    //normalTaskModelTable

    //    taskModelId, mainTitle, mainCreatuser, mainCreatdep, mainType, mainTaskunitprice, mainTasknum, mainTaskfrequency
    //, mainImgurl, mainIntroduction, mainIsneeduserid, validHours, isAnyPay, bigType, isSingleSubmit

    public void printNormalTaskModelInfo(String TAG, TaskCenterMainLocalModel userInfo) {
        // Logs the task model as JSON after the given prefix.
        LogUtils.d(TAG + JsonUtils.toJson(userInfo));
    }

    /**
     * Writes fifteen columns in the order listed in the comment above; normalTaskModelInfoGetAll
     * reads them back by position from index 1 to 15, so the table's column order must match that
     * list.
     */
    public void normalTaskModelInfoInsertData(TaskCenterMainLocalModel baiChuangHuiGoodsSQL) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("taskModelId", baiChuangHuiGoodsSQL.getTaskModelId());
        values.put("mainTitle", baiChuangHuiGoodsSQL.getMainTitle());
        values.put("mainCreatuser", baiChuangHuiGoodsSQL.getMainCreatuser());
        values.put("mainCreatdep", baiChuangHuiGoodsSQL.getMainCreatdep());
        values.put("mainType", baiChuangHuiGoodsSQL.getMainType());
        // The unit price is written as a Double and read with getDouble at index 6.
        values.put("mainTaskunitprice", Double.valueOf(baiChuangHuiGoodsSQL.getMainTaskunitprice()));
        values.put("mainTasknum", baiChuangHuiGoodsSQL.getMainTasknum());
        values.put("mainTaskfrequency", baiChuangHuiGoodsSQL.getMainTaskfrequency());
        values.put("mainImgurl", baiChuangHuiGoodsSQL.getMainImgurl());
        values.put("mainIntroduction", baiChuangHuiGoodsSQL.getMainIntroduction());
        values.put("mainIsneeduserid", baiChuangHuiGoodsSQL.getMainIsneeduserid());
        values.put("validHours", baiChuangHuiGoodsSQL.getValidHours());

        values.put("isAnyPay", baiChuangHuiGoodsSQL.getIsAnyPay());
        values.put("bigType", baiChuangHuiGoodsSQL.getBigType());
        values.put("isSingleSubmit", baiChuangHuiGoodsSQL.getIsSingleSubmit());

        printNormalTaskModelInfo("normalTaskModelInfoInsertData ", baiChuangHuiGoodsSQL);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // No duplicate check on taskModelId; the insert result is only logged.
        final long retinsert = db.insert("normalTaskModelTable", null, values);
        LogUtils.d("normalTaskModelTable insert isok:" + retinsert);
    }

    public int normalTaskModelInfoDeleteData(String taskModelId) {
        // Removes every row with this taskModelId and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("normalTaskModelTable", "taskModelId=?",
                new String[]{taskModelId});
        LogUtils.d("normalTaskModelInfoDeleteData isok:" + affected);
        return affected;
    }

    /**
     * Returns every stored normal task model, with no filter or ordering.
     */
    public List<TaskCenterMainLocalModel> normalTaskModelInfoGetAll() {
        List<TaskCenterMainLocalModel> taskCenterMainModelList = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from normalTaskModelTable", null);
        while (cursor.moveToNext()) {
            TaskCenterMainLocalModel baiChuangHuiGoodsSQL = new TaskCenterMainLocalModel();
            baiChuangHuiGoodsSQL.setTaskModelId(cursor.getString(1));
            baiChuangHuiGoodsSQL.setMainTitle(cursor.getString(2));
            baiChuangHuiGoodsSQL.setMainCreatuser(cursor.getString(3));
            // mainCreatdep, mainIsneeduserid and validHours come back through getInt, while
            // isAnyPay, bigType and isSingleSubmit come back as strings.
            baiChuangHuiGoodsSQL.setMainCreatdep(cursor.getInt(4));
            baiChuangHuiGoodsSQL.setMainType(cursor.getString(5));
            // The stored double goes through NumUtils.decimalPointExchange before reaching the
            // model, whereas the insert stores the getter's value unchanged, so a save-and-load
            // round trip passes through that call.
            baiChuangHuiGoodsSQL.setMainTaskunitprice(NumUtils.decimalPointExchange(cursor.getDouble(6)));
            baiChuangHuiGoodsSQL.setMainTasknum(cursor.getInt(7));
            baiChuangHuiGoodsSQL.setMainTaskfrequency(cursor.getInt(8));
            baiChuangHuiGoodsSQL.setMainImgurl(cursor.getString(9));
            baiChuangHuiGoodsSQL.setMainIntroduction(cursor.getString(10));
            baiChuangHuiGoodsSQL.setMainIsneeduserid(cursor.getInt(11));
            baiChuangHuiGoodsSQL.setValidHours(cursor.getInt(12));
            baiChuangHuiGoodsSQL.setIsAnyPay(cursor.getString(13));
            baiChuangHuiGoodsSQL.setBigType(cursor.getString(14));
            baiChuangHuiGoodsSQL.setIsSingleSubmit(cursor.getString(15));
            taskCenterMainModelList.add(baiChuangHuiGoodsSQL);
        }
        cursor.close();
        return taskCenterMainModelList;
    }

    //longTaskModelTable: taskModelId, modelJson (the model as JSON)
    public void LongTaskModelInfo_insertData(TaskCenterLongModel model) {
        // Stores the whole model as one JSON string next to its id, so fields of
        // TaskCenterLongModel are saved without matching columns; the insert result is neither
        // logged nor returned.
        ContentValues values = new ContentValues();
        values.put("taskModelId", model.getTaskModelId());
        values.put("modelJson", JsonUtils.toJson(model));
        dbOpenHelper.getWritableDatabase().insert("longTaskModelTable", null, values);
    }

    public List<TaskCenterLongModel> LongTaskModelInfo_getallinfo() {
        List<TaskCenterLongModel> list = new ArrayList<>();
        // Selects only modelJson, so its value sits at index 0; the stored taskModelId column is
        // not read back, and each object is rebuilt from JSON alone.
        Cursor cursor = dbOpenHelper.getWritableDatabase().rawQuery("select modelJson from longTaskModelTable", null);
        while (cursor.moveToNext()) {
            // A row whose JSON does not parse into TaskCenterLongModel makes the result depend on
            // how JsonUtils.fromJson handles it.
            list.add(JsonUtils.fromJson(cursor.getString(0), TaskCenterLongModel.class));
        }
        cursor.close();
        return list;
    }

    public int LongTaskModelInfo_deleteData(String taskModelId) {
        // Returns the count of long-task rows removed for this taskModelId, without logging.
        return dbOpenHelper.getWritableDatabase().delete("longTaskModelTable", "taskModelId=?", new String[]{taskModelId});
    }

    //longTaskFinishedTable: taskId, taskState
    public List<LongTaskFinishedInfo> getLongTaskFinishedInfoBykey(String taskId) {
        List<LongTaskFinishedInfo> list = new ArrayList<>();
        // Names both columns, so indexes are 0 and 1, and unlike the other keyed getters walks
        // every matching row, so repeated taskIds all come back.
        Cursor cursor = dbOpenHelper.getWritableDatabase().rawQuery("select taskId, taskState from longTaskFinishedTable where taskId=?", new String[]{taskId});
        while (cursor.moveToNext()) {
            LongTaskFinishedInfo info = new LongTaskFinishedInfo();
            info.setTaskId(cursor.getString(0));
            info.setTaskState(cursor.getString(1));
            list.add(info);
        }
        cursor.close();
        return list;
    }

    //rewardVideoWatch
    //    dateStr;//日期字符串
    //    nums;//次数
    //    date;//Date

    public void printRewardVideoWatch(String TAG, rewardVideoWatch userInfo) {
        // Logs the watch record as JSON after the given prefix.
        LogUtils.d(TAG + JsonUtils.toJson(userInfo));
    }

    /**
     * One row per dateStr is expected by rewardVideoWatchGet, rewardVideoWatchUpdate and
     * rewardVideoWatchDeleteData, but this insert adds a row even when that dateStr already
     * exists.
     */
    public void rewardVideoWatchInsertData(rewardVideoWatch baiChuangHuiGoodsSQL) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("dateStr", baiChuangHuiGoodsSQL.getDateStr());
        // The count goes in as an Integer and the date as a Long, read back with getInt and
        // getLong at indexes 2 and 3.
        values.put("nums", Integer.valueOf(baiChuangHuiGoodsSQL.getNums()));
        values.put("date", Long.valueOf(baiChuangHuiGoodsSQL.getDate()));
        printRewardVideoWatch("rewardVideoWatchInsertData ", baiChuangHuiGoodsSQL);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        final long retinsert = db.insert("rewardVideoWatchTable", null, values);
        LogUtils.d("rewardVideoWatchInsertData insert isok:" + retinsert);
    }

    /**
     * Returns every watch record with dateStr, nums and date mapped from indexes 1 to 3.
     */
    public List<rewardVideoWatch> rewardVideoWatchGetAllInfo() {
        List<rewardVideoWatch> rewardVideoWatchList = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from rewardVideoWatchTable", null);

        while (cursor.moveToNext()) {
            rewardVideoWatch temp = new rewardVideoWatch();
            temp.setDateStr(cursor.getString(1));
            temp.setNums(cursor.getInt(2));
            temp.setDate(cursor.getLong(3));
            rewardVideoWatchList.add(temp);
        }
        cursor.close();
        return rewardVideoWatchList;
    }

    /***
     * 根据日期字符串获取记录
     * @param dateStr
     */
    public List<rewardVideoWatch> rewardVideoWatchGet(String dateStr) {
        List<rewardVideoWatch> rewardVideoWatchList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Exact string match on dateStr, so the date text must be formatted the same way as when
        // it was inserted.
        cursor = db.rawQuery("select * from rewardVideoWatchTable where dateStr=?", new String[]{dateStr});

        //赋值
        if (cursor.moveToFirst()) {
            rewardVideoWatch rewardVideoWatch = new rewardVideoWatch();
            rewardVideoWatch.setDateStr(cursor.getString(1));
            rewardVideoWatch.setNums(cursor.getInt(2));
            rewardVideoWatch.setDate(cursor.getLong(3));
            rewardVideoWatchList.add(rewardVideoWatch);
        }
        cursor.close();
        return rewardVideoWatchList;
    }

    /**
     * Rewrites dateStr, nums and date on rows whose dateStr matches and logs each attempt's count;
     * an unknown dateStr ends the loop with nothing stored.
     */
    public void rewardVideoWatchUpdate(rewardVideoWatch back) {
        ContentValues values = new ContentValues();
        values.put("dateStr", back.getDateStr());
        values.put("nums", Integer.valueOf(back.getNums()));
        values.put("date", Long.valueOf(back.getDate()));
        long isok;
        do { // 返回值小于0时,一直尝试更新.
            isok = dbOpenHelper.getWritableDatabase().update("rewardVideoWatchTable", values, "dateStr=?", new String[]{back.getDateStr()});
            LogUtils.d("rewardVideoWatchUpdate ret:" + String.valueOf(isok));
        } while (isok < 0);
    }

    public int rewardVideoWatchDeleteData(String dateStr) {
        // Deletes every record with this dateStr and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("rewardVideoWatchTable", "dateStr=?", new String[]{dateStr});
        LogUtils.d("rewardVideoWatchDeleteData isok:" + affected);
        return affected;
    }

    /**
     * Adds one message row to allmsgtable; nothing is checked first, so inserting the same
     * messageId twice gives two rows, both changed by LocalMessageBean_updateData and removed by
     * LocalMessageBean_deleteData.
     */
    public void LocalMessageBeanTable_insertData(LocalMessageBean localMessageBean) {
        ContentValues values = new ContentValues();
        values.put("targetNickName", localMessageBean.getTargetNickName());
        values.put("targetAccount", localMessageBean.getTargetAccount());
        values.put("targetHeadImage", localMessageBean.getTargetHeadImage());
        values.put("messageType", localMessageBean.getMessageType());
        values.put("messageContent", localMessageBean.getMessageContent());
        values.put("messageImagePath", localMessageBean.getMessageImagePath());
        values.put("sendTime", Long.valueOf(localMessageBean.getSendTime()));
        values.put("receiveTime", Long.valueOf(localMessageBean.getReceiveTime()));
        values.put("convertionType", Integer.valueOf(localMessageBean.getConvertionType()));

        values.put("messageId", localMessageBean.getMessageId());
        values.put("messageDirection", Integer.valueOf(localMessageBean.getMessageDirection()));
        values.put("sendStatus", Integer.valueOf(localMessageBean.getSendStatus()));
        values.put("loginAccount", localMessageBean.getLoginAccount());
        // data and readReceiptinfo are plain string columns, the last two read back at indexes 14
        // and 15.
        values.put("data", localMessageBean.getData());
        values.put("readReceiptinfo", localMessageBean.getReadReceiptinfo());
        print_LocalMessageBean("LocalMessageBeanTable_insertData ", localMessageBean);
        // insert a data item to datebase
        long isok = dbOpenHelper.getWritableDatabase().insert("allmsgtable", null, values);
        // The row id or -1 goes only to the log; the method returns nothing.
        LogUtils.d("getWritableDatabase().insert：" + isok);
    }

    /**
     * Returns every message of one conversation for one login, in whatever order SQLite yields,
     * since the query has no ORDER BY.
     */
    public List<LocalMessageBean> LocalMessageBean_getallinfoByTargetAccount(String targetAccount, String loginAccount) {
        List<LocalMessageBean> list = new ArrayList<>();
        Cursor cursor;
        // String.valueOf turns a null targetAccount into the text "null", while loginAccount is
        // bound as passed.
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from allmsgtable where targetAccount=? and loginAccount=?", new String[]{String.valueOf(targetAccount), loginAccount});

        while (cursor.moveToNext()) {
            LocalMessageBean localMessageBean = new LocalMessageBean();
            // Indexes 1 to 15 follow the column order of allmsgtable; this mapping is repeated in
            // LocalMessageBean_getallinfo and the two must change together.
            localMessageBean.setTargetNickName(cursor.getString(1));
            localMessageBean.setTargetAccount(cursor.getString(2));
            localMessageBean.setTargetHeadImage(cursor.getString(3));
            localMessageBean.setMessageType(cursor.getString(4));
            localMessageBean.setMessageContent(cursor.getString(5));
            localMessageBean.setMessageImagePath(cursor.getString(6));
            localMessageBean.setSendTime(cursor.getLong(7));
            localMessageBean.setReceiveTime(cursor.getLong(8));
            localMessageBean.setConvertionType(cursor.getInt(9));

            localMessageBean.setMessageId(cursor.getString(10));
            localMessageBean.setMessageDirection(cursor.getInt(11));
            localMessageBean.setSendStatus(cursor.getInt(12));
            localMessageBean.setLoginAccount(cursor.getString(13));
            localMessageBean.setData(cursor.getString(14));
            localMessageBean.setReadReceiptinfo(cursor.getString(15));

            list.add(localMessageBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns messages of every conversation and every login, with no filter or ordering.
     */
    public List<LocalMessageBean> LocalMessageBean_getallinfo() {
        List<LocalMessageBean> list = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from allmsgtable", null);

        while (cursor.moveToNext()) {
            LocalMessageBean localMessageBean = new LocalMessageBean();
            localMessageBean.setTargetNickName(cursor.getString(1));
            localMessageBean.setTargetAccount(cursor.getString(2));
            localMessageBean.setTargetHeadImage(cursor.getString(3));
            localMessageBean.setMessageType(cursor.getString(4));
            localMessageBean.setMessageContent(cursor.getString(5));
            localMessageBean.setMessageImagePath(cursor.getString(6));
            localMessageBean.setSendTime(cursor.getLong(7));
            localMessageBean.setReceiveTime(cursor.getLong(8));
            localMessageBean.setConvertionType(cursor.getInt(9));

            localMessageBean.setMessageId(cursor.getString(10));
            localMessageBean.setMessageDirection(cursor.getInt(11));
            localMessageBean.setSendStatus(cursor.getInt(12));
            localMessageBean.setLoginAccount(cursor.getString(13));
            localMessageBean.setData(cursor.getString(14));
            localMessageBean.setReadReceiptinfo(cursor.getString(15));

            list.add(localMessageBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Removes all messages of one conversation for one login and returns the count, without
     * logging.
     */
    public int LocalMessageBeanDeleteByTargetAccount(String targetAccount, String loginAccount) {
        int isok = dbOpenHelper.getWritableDatabase().delete("allmsgtable", "targetAccount=? and loginAccount=?", new String[]{targetAccount, loginAccount});
        return isok;
    }

    /**
     * Deletes by messageId; String.valueOf makes a null id match the text "null" instead of
     * binding a null.
     */
    public int LocalMessageBean_deleteData(String messageId) {
        int isok = dbOpenHelper.getWritableDatabase().delete("allmsgtable", "messageId=?", new String[]{String.valueOf(messageId)});
        return isok;
    }

    /**
     * Overwrites all fifteen columns on every row whose messageId matches; a messageId with no row
     * changes nothing and the loop ends after one pass.
     */
    public void LocalMessageBean_updateData(LocalMessageBean localMessageBean) {

        ContentValues values = new ContentValues();
        values.put("targetNickName", localMessageBean.getTargetNickName());
        values.put("targetAccount", localMessageBean.getTargetAccount());
        values.put("targetHeadImage", localMessageBean.getTargetHeadImage());
        values.put("messageType", localMessageBean.getMessageType());
        values.put("messageContent", localMessageBean.getMessageContent());
        values.put("messageImagePath", localMessageBean.getMessageImagePath());
        values.put("sendTime", Long.valueOf(localMessageBean.getSendTime()));
        values.put("receiveTime", Long.valueOf(localMessageBean.getReceiveTime()));
        values.put("convertionType", Integer.valueOf(localMessageBean.getConvertionType()));

        values.put("messageId", localMessageBean.getMessageId());
        values.put("messageDirection", Integer.valueOf(localMessageBean.getMessageDirection()));
        values.put("sendStatus", Integer.valueOf(localMessageBean.getSendStatus()));
        values.put("loginAccount", localMessageBean.getLoginAccount());
        values.put("data", localMessageBean.getData());
        values.put("readReceiptinfo", localMessageBean.getReadReceiptinfo());


        long isok;
        do { // 返回值小于0时,一直尝试更新.
            // Same String.valueOf conversion on messageId as in LocalMessageBean_deleteData.
            isok = dbOpenHelper.getWritableDatabase().update("allmsgtable", values, "messageId=?", new String[]{String
                    .valueOf(localMessageBean.getMessageId())});
        } while (isok < 0);
    }

    //localBlackManage
    public void printLocalBlackManage(String TAG, localBlackManage item) {
        // Logs the block-list entry as JSON after the given prefix.
        LogUtils.d(TAG + JsonUtils.toJson(item));
    }

    /**
     * Adds an entry to localBlackTable, a table separate from localChatBlackTable; an account can
     * sit in either or both.
     */
    public void localBlackManageInsertData(localBlackManage blackManage) {
        ContentValues values = new ContentValues();
        values.put("blackNickName", blackManage.getBlackNickName());
        values.put("blackAccount", blackManage.getBlackAccount());
        // date is stored through the Long overload and read back with getLong at index 3.
        values.put("date", Long.valueOf(blackManage.getDate()));

        printLocalBlackManage("localBlackManageInsertData ", blackManage);
        // insert a data item to datebase
        long isok = dbOpenHelper.getWritableDatabase().insert("localBlackTable", null, values);
        LogUtils.d("localBlackManageInsertData insert isok:" + isok);
    }

    /**
     * Returns every entry with blackNickName, blackAccount and date mapped from indexes 1 to 3.
     */
    public List<localBlackManage> localBlackManageGetAllInfo() {
        List<localBlackManage> mlocalBlackManage = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from localBlackTable", null);

        while (cursor.moveToNext()) {
            localBlackManage temp = new localBlackManage();

            temp.setBlackNickName(cursor.getString(1));
            temp.setBlackAccount(cursor.getString(2));
            temp.setDate(cursor.getLong(3));
            mlocalBlackManage.add(temp);
        }
        cursor.close();
        return mlocalBlackManage;
    }

    /**
     * Returns at most the first entry for this account, so an empty list means the account is not
     * listed.
     */
    public List<localBlackManage> localBlackManageGetWithAccount(String blaskaccount) {
        List<localBlackManage> mlocalBlackManage = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from localBlackTable where blackAccount=?", new String[]{blaskaccount});

        if (cursor.moveToFirst()) {
            localBlackManage temp = new localBlackManage();

            temp.setBlackNickName(cursor.getString(1));
            temp.setBlackAccount(cursor.getString(2));
            temp.setDate(cursor.getLong(3));
            mlocalBlackManage.add(temp);
        }
        cursor.close();
        return mlocalBlackManage;
    }

    public int localBlackManageDeleteData(String blackaccount) {
        // Deletes every entry with this account and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("localBlackTable", "blackAccount=?", new String[]{blackaccount});
        LogUtils.d("localBlackManageDeleteData isok:" + affected);
        return affected;
    }

    //chatBlackManage
    public void printLocalChatBlackManage(String TAG, localChatBlackManage item) {
        // Logs the chat block-list entry as JSON after the given prefix.
        LogUtils.d(TAG + JsonUtils.toJson(item));
    }

    /**
     * Same three columns as localBlackManageInsertData but written to localChatBlackTable.
     */
    public void localChatBlackManageInsertData(localChatBlackManage blackManage) {
        ContentValues values = new ContentValues();
        values.put("blackNickName", blackManage.getBlackNickName());
        values.put("blackAccount", blackManage.getBlackAccount());
        values.put("date", Long.valueOf(blackManage.getDate()));

        printLocalChatBlackManage("localChatBlackManageInsertData ", blackManage);
        // insert a data item to datebase
        long isok = dbOpenHelper.getWritableDatabase().insert("localChatBlackTable", null, values);
        LogUtils.d("localChatBlackManageInsertData insert isok:" + isok);
    }

    /**
     * Mirrors localBlackManageGetAllInfo against localChatBlackTable with the same 1-to-3 mapping.
     */
    public List<localChatBlackManage> localChatBlackManageGetAllInfo() {
        List<localChatBlackManage> mlocalChatBlackManage = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from localChatBlackTable", null);

        while (cursor.moveToNext()) {
            localChatBlackManage temp = new localChatBlackManage();

            temp.setBlackNickName(cursor.getString(1));
            temp.setBlackAccount(cursor.getString(2));
            temp.setDate(cursor.getLong(3));
            mlocalChatBlackManage.add(temp);
        }
        cursor.close();
        return mlocalChatBlackManage;
    }

    /**
     * At most the first row for this account; an empty list means the account is not in this chat
     * list.
     */
    public List<localChatBlackManage> localChatBlackManageGetWithAccount(String blaskaccount) {
        List<localChatBlackManage> mlocalChatBlackManage = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from localChatBlackTable where blackAccount=?", new String[]{blaskaccount});

        if (cursor.moveToFirst()) {
            localChatBlackManage temp = new localChatBlackManage();
            temp.setBlackNickName(cursor.getString(1));
            temp.setBlackAccount(cursor.getString(2));
            temp.setDate(cursor.getLong(3));
            mlocalChatBlackManage.add(temp);
        }
        cursor.close();
        return mlocalChatBlackManage;
    }

    public int localChatBlackManageDeleteData(String blackaccount) {
        // Deletes every chat-list entry with this account and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("localChatBlackTable", "blackAccount=?", new String[]{blackaccount});
        LogUtils.d("localChatBlackManageDeleteData isok:" + affected);
        return affected;
    }


    //limitTaskRecord
    public void printLimitTaskRecord(String TAG, LimitTaskRecord userInfo) {
        // Logs the record as JSON after the given prefix.
        LogUtils.d(TAG + JsonUtils.toJson(userInfo));
    }

    /**
     * Stores a taskId with its date, without looking for an existing row for that task.
     */
    public void LimitTaskRecordInsertData(LimitTaskRecord baiChuangHuiGoodsSQL) {
        ContentValues values = new ContentValues();
        // 开始组装第一条数据
        values.put("taskId", baiChuangHuiGoodsSQL.getTaskId());
        values.put("date", Long.valueOf(baiChuangHuiGoodsSQL.getDate()));
        printLimitTaskRecord("LimitTaskRecordInsertData ", baiChuangHuiGoodsSQL);
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        final long retinsert = db.insert("limitTaskRecordTable", null, values);
        LogUtils.d("LimitTaskRecordInsertData insert isok:" + retinsert);
    }

    /**
     * Returns every record with taskId from index 1 and date as a long from index 2.
     */
    public List<LimitTaskRecord> LimitTaskRecordGetAllInfo() {
        List<LimitTaskRecord> userInfoList = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from limitTaskRecordTable", null);

        while (cursor.moveToNext()) {
            LimitTaskRecord temp = new LimitTaskRecord();
            temp.setTaskId(cursor.getString(1));
            temp.setDate(cursor.getLong(2));
            userInfoList.add(temp);
        }
        cursor.close();
        return userInfoList;
    }

    public List<LimitTaskRecord> LimitTaskRecordGetWithTaskId(String key) {
        List<LimitTaskRecord> mprojectInfoList = new ArrayList<>();
        Cursor cursor;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Exact match on taskId; only the first row found goes into the list.
        cursor = db.rawQuery("select * from limitTaskRecordTable where taskId=?", new String[]{key});

        //赋值
        if (cursor.moveToFirst()) {
            LimitTaskRecord projectInfoTemp = new LimitTaskRecord();
            projectInfoTemp.setTaskId(cursor.getString(1));
            projectInfoTemp.setDate(cursor.getLong(2));
            mprojectInfoList.add(projectInfoTemp);
        }
        cursor.close();
        return mprojectInfoList;
    }

    public int LimitTaskRecordDeleteData(String key) {
        // Deletes every record for this taskId and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("limitTaskRecordTable", "taskId=?", new String[]{key});
        LogUtils.d("LimitTaskRecordDeleteData isok:" + affected);
        return affected;
    }

    //groundTaskModel表格
    public void ExpressCollectionModelInfoPrint(String TAG, GroundTaskModel item) {
        // Labels follow the bean's fields, in a different order from the columns the reader
        // expects; this only affects the log line.
        LogUtils.d(TAG
                + "modelId:" + item.getModelId()
                + "   modelCreatuser:" + item.getModelCreatuser()
                + "   modelIntroduction:" + item.getModelIntroduction()
                + "   modelPrice:" + item.getModelPrice()
                + "   modelStartAddress:" + item.getModelStartAddress()
                + "   modelEndAddress:" + item.getModelEndAddress()
                + "   modelGroundName:" + item.getModelGroundName()
                + "   modelPhone:" + item.getModelPhone()
                + "   modelNickName:" + item.getModelNickName()
                + "   modelLimitMinute:" + item.getModelLimitMinute()
        );
    }

    /**
     * Writes ten columns without checking for an existing modelId; the insert result is only
     * logged.
     */
    public void ExpressCollectionInsertData(GroundTaskModel modelInfo) {
        ContentValues values = new ContentValues();

        values.put("modelId", modelInfo.getModelId());
        values.put("modelCreatuser", modelInfo.getModelCreatuser());
        values.put("modelIntroduction", modelInfo.getModelIntroduction());
        values.put("modelPrice", modelInfo.getModelPrice());
        values.put("modelStartAddress", modelInfo.getModelStartAddress());
        values.put("modelEndAddress", modelInfo.getModelEndAddress());
        values.put("modelGroundName", modelInfo.getModelGroundName());
        values.put("modelLimitMinute", modelInfo.getModelLimitMinute());
        values.put("modelPhone", modelInfo.getModelPhone());
        values.put("modelNickName", modelInfo.getModelNickName());
        ExpressCollectionModelInfoPrint("GroundTaskModel ", modelInfo);
        // insert a data item to datebase
        long isok = dbOpenHelper.getWritableDatabase().insert("groundTaskModelTable", null, values);
        LogUtils.d("ExpressCollectionInsertData isok:" + isok);
    }

    /**
     * Returns every stored model; the reader expects modelLimitMinute at index 8, modelPhone at 9
     * and modelNickName at 10, following the table's column order.
     */
    public List<GroundTaskModel> ExpressCollectionGetallinfo() {
        List<GroundTaskModel> modelInfos = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from groundTaskModelTable", null);

        while (cursor.moveToNext()) {
            GroundTaskModel groundTaskModelTemp = new GroundTaskModel();
            groundTaskModelTemp.setModelId(cursor.getString(1));
            groundTaskModelTemp.setModelCreatuser(cursor.getString(2));
            groundTaskModelTemp.setModelIntroduction(cursor.getString(3));
            // modelPrice and modelLimitMinute are read with getInt, so any fractional part stored
            // in the price column is dropped on the way back.
            groundTaskModelTemp.setModelPrice(cursor.getInt(4));
            groundTaskModelTemp.setModelStartAddress(cursor.getString(5));
            groundTaskModelTemp.setModelEndAddress(cursor.getString(6));
            groundTaskModelTemp.setModelGroundName(cursor.getString(7));
            groundTaskModelTemp.setModelLimitMinute(cursor.getInt(8));
            groundTaskModelTemp.setModelPhone(cursor.getString(9));
            groundTaskModelTemp.setModelNickName(cursor.getString(10));
            modelInfos.add(groundTaskModelTemp);
        }
        cursor.close();
        return modelInfos;
    }

    public int ExpressCollectionDeleteData(String key) {
        // Deletes every model with this modelId and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("groundTaskModelTable", "modelId=?", new String[]{key});
        LogUtils.d("ExpressCollectionDeleteData isok:" + affected);
        return affected;
    }

    //    recordId, recordStartTime, recordEndTime, recordType, addressLevel, addressCode, recordNums, recordDays
    //, addressName

    public void MediaRecordModelInfoPrint(String TAG, MediaRecordModel item) {
        // Logs all nine record fields with labels after the given prefix.
        LogUtils.d(TAG
                + "recordId:" + item.getRecordId()
                + "   recordStartTime:" + item.getRecordStartTime()
                + "   recordEndTime:" + item.getRecordEndTime()
                + "   recordType:" + item.getRecordType()
                + "   addressLevel:" + item.getAddressLevel()
                + "   addressCode:" + item.getAddressCode()
                + "   recordNums:" + item.getRecordNums()
                + "   recordDays:" + item.getRecordDays()
                + "   addressName:" + item.getAddressName()
        );
    }

    /**
     * Writes nine columns; the two times go in through the Long overload and are read back with
     * getLong at indexes 2 and 3.
     */
    public void MediaRecordInsertData(MediaRecordModel modelInfo) {
        ContentValues values = new ContentValues();

        values.put("recordId", modelInfo.getRecordId());
        values.put("recordStartTime", Long.valueOf(modelInfo.getRecordStartTime()));
        values.put("recordEndTime", Long.valueOf(modelInfo.getRecordEndTime()));
        values.put("recordType", modelInfo.getRecordType());
        values.put("addressLevel", modelInfo.getAddressLevel());
        values.put("addressCode", modelInfo.getAddressCode());
        values.put("recordNums", modelInfo.getRecordNums());
        values.put("recordDays", modelInfo.getRecordDays());
        values.put("addressName", modelInfo.getAddressName());

        MediaRecordModelInfoPrint("MediaRecord ", modelInfo);
        // insert a data item to datebase
        long isok = dbOpenHelper.getWritableDatabase().insert("mediaRecordModelTable", null, values);
        LogUtils.d("MediaRecordInsertData isok:" + isok);
    }

    /**
     * Returns every stored record; recordType, recordNums and recordDays are read as ints, and the
     * address fields as strings.
     */
    public List<MediaRecordModel> MediaRecordGetallinfo() {
        List<MediaRecordModel> modelInfos = new ArrayList<>();
        Cursor cursor;
        cursor = dbOpenHelper.getWritableDatabase().rawQuery("select * from mediaRecordModelTable", null);

        while (cursor.moveToNext()) {
            MediaRecordModel groundTaskModelTemp = new MediaRecordModel();

            groundTaskModelTemp.setRecordId(cursor.getString(1));
            groundTaskModelTemp.setRecordStartTime(cursor.getLong(2));
            groundTaskModelTemp.setRecordEndTime(cursor.getLong(3));
            groundTaskModelTemp.setRecordType(cursor.getInt(4));
            groundTaskModelTemp.setAddressLevel(cursor.getString(5));
            groundTaskModelTemp.setAddressCode(cursor.getString(6));
            groundTaskModelTemp.setRecordNums(cursor.getInt(7));
            groundTaskModelTemp.setRecordDays(cursor.getInt(8));
            groundTaskModelTemp.setAddressName(cursor.getString(9));
            modelInfos.add(groundTaskModelTemp);
        }
        cursor.close();
        return modelInfos;
    }

    public int MediaRecordDeleteData(String key) {
        // Deletes every record with this recordId and returns the count.
        int affected = dbOpenHelper.getWritableDatabase().delete("mediaRecordModelTable", "recordId=?", new String[]{key});
        LogUtils.d("MediaRecordDeleteData isok:" + affected);
        return affected;
    }

}
