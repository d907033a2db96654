/*
 * Opens the app's local SQLite file database.db at schema version 29 and defines its seventeen
 * tables. SQLiteOpenHelper runs onCreate when the file is first made and onUpgrade when it finds
 * an older stored version. onUpgrade drops every table and rebuilds them through onCreate, so
 * local data does not survive a version change. Several tables mirror model classes field for
 * field: goodsTable matches BaiChuangHuiGoodsSQL, groundTaskModelTable matches GroundTaskModel,
 * freeHallLocalInfoTable matches FreeHallLocalInfo and limitTaskRecordTable matches
 * LimitTaskRecord.
 */
package com.nk.milihui.Rdrd_Sqlite3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{
    /**
     * The file lives under the app's databases directory; changing this name starts an empty
     * database and leaves the old file behind.
     */
    private static final String name = "database.db";
    private final String TAG = "DBOpenHelper ";
    /**
     * Raising this number is how existing installs receive schema changes, because onCreate does
     * not run again for a file that already exists. If an install's stored version is higher than
     * this number, SQLiteOpenHelper throws, since onDowngrade is not overridden.
     */
    private static final int version = 29;

    public DBOpenHelper(Context context){
        super(context,name,null,version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table has its own autoincrement _id. The business ids, such as momentId or goodsId,
        // have no unique constraint, so repeated inserts add duplicate rows.
        db.execSQL("create table if not exists freeHallLocalInfoTable(_id integer primary key autoincrement, momentId varchar, isStar varchar, isComment varchar, isCollection varchar)");

        db.execSQL("create table if not exists normalTaskModelTable(_id integer primary key autoincrement, taskModelId varchar, mainTitle varchar, mainCreatuser varchar, mainCreatdep integer, mainType varchar, mainTaskunitprice double, mainTasknum integer, mainTaskfrequency integer, mainImgurl varchar, mainIntroduction varchar, mainIsneeduserid integer, validHours integer, isAnyPay varchar, bigType varchar, isSingleSubmit varchar)");

        db.execSQL("create table if not exists historymessagetable(_id integer primary key autoincrement, targetNickName varchar ,targetAccount varchar ,targetHeadImage varchar,messageType varchar,messageContent varchar,sendTime INTEGER,receiveTime INTEGER,convertionType INTEGER,isToped varchar,isReaded varchar,isShowed varchar,remardName varchar,unreadNum INTEGER,messageId varchar,messageDirection INTEGER,sendStatus INTEGER,loginAccount varchar)");

        db.execSQL("create table if not exists allmsgtable(_id integer primary key autoincrement, targetNickName varchar ,targetAccount varchar ,targetHeadImage varchar,messageType varchar,messageContent varchar,messageImagePath varchar,sendTime INTEGER,receiveTime INTEGER,convertionType INTEGER,messageId varchar,messageDirection INTEGER,sendStatus INTEGER,loginAccount varchar,data varchar,readReceiptinfo varchar)");

        db.execSQL("create table if not exists shopcartTable(_id integer primary key autoincrement, goodsId varchar ,goodsNum INTEGER ,isCheck INTEGER)");

        db.execSQL("create table if not exists groundTaskModelTable(_id integer primary key autoincrement, modelId varchar ,modelCreatuser varchar ,modelIntroduction varchar ,modelPrice INTEGER ,modelStartAddress varchar ,modelEndAddress varchar ,modelGroundName varchar ,modelLimitMinute INTEGER ,modelPhone varchar ,modelNickName varchar)");

        db.execSQL("create table if not exists mediaRecordModelTable(_id integer primary key autoincrement, recordId varchar ,recordStartTime INTEGER ,recordEndTime INTEGER ,recordType INTEGER ,addressLevel varchar ,addressCode varchar ,recordNums INTEGER ,recordDays INTEGER ,addressName varchar)");

        // Column names match BaiChuangHuiGoodsSQL's fields, except that selectCount and itemType
        // have no column. Under SQLite's affinity rules, varchar gives TEXT, double gives REAL,
        // INTEGER gives INTEGER and LONG gives NUMERIC.
        db.execSQL("create table if not exists goodsTable(_id integer primary key autoincrement, goodsId varchar,goodsFirstcategory varchar,goodsSecondcategory varchar,goodsUnit varchar,goodsName varchar,goodsTitleimgurl varchar,goodsNowprice double,goodsOwner varchar,goodsCreattime LONG,goodsState varchar,goodsNownum INTEGER,goodsSalenum INTEGER,goodsEvalnum INTEGER,goodsGoodevalnum INTEGER,goodsMidevalnum INTEGER,goodsBadevalnum INTEGER,goodsRentPrice double,goodsRentUnit varchar,goodsType varchar,goodsDiscount double,goodsMaxnum INTEGER,shopId varchar)");

        db.execSQL("create table if not exists shopEnterTable(_id integer primary key autoincrement, shopId varchar ,shopEnterTime LONG)");

        db.execSQL("create table if not exists userInfoTable(_id integer primary key autoincrement, username varchar ,nickname varchar ,updatedate LONG)");

        db.execSQL("create table if not exists advertisementtShowTable(_id integer primary key autoincrement, id varchar ,time LONG)");

        db.execSQL("create table if not exists rewardVideoWatchTable(_id integer primary key autoincrement, dateStr varchar ,nums INTEGER ,date LONG)");

        db.execSQL("create table if not exists localBlackTable(_id integer primary key autoincrement, blackNickName varchar, blackAccount varchar, date LONG)");
        db.execSQL("create table if not exists localChatBlackTable(_id integer primary key autoincrement, blackNickName varchar, blackAccount varchar, date LONG)");
        db.execSQL("create table if not exists limitTaskRecordTable(_id integer primary key autoincrement, taskId varchar, date LONG)");
        db.execSQL("create table if not exists longTaskModelTable(_id integer primary key autoincrement, taskModelId varchar, modelJson varchar)");
        db.execSQL("create table if not exists longTaskFinishedTable(_id integer primary key autoincrement, taskId varchar, taskState varchar)");
    }

    /**
     * All seventeen tables are dropped whatever oldVersion and newVersion are, then recreated. The
     * drops must come first, because the create statements use if not exists and would otherwise
     * keep the old column layout.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists freeHallLocalInfoTable");
        db.execSQL("drop table if exists normalTaskModelTable");
        db.execSQL("drop table if exists historymessagetable");
        db.execSQL("drop table if exists allmsgtable");
        db.execSQL("drop table if exists shopcartTable");
        db.execSQL("drop table if exists groundTaskModelTable");
        db.execSQL("drop table if exists mediaRecordModelTable");
        db.execSQL("drop table if exists goodsTable");
        db.execSQL("drop table if exists shopEnterTable");
        db.execSQL("drop table if exists userInfoTable");
        db.execSQL("drop table if exists advertisementtShowTable");
        db.execSQL("drop table if exists rewardVideoWatchTable");
        db.execSQL("drop table if exists localBlackTable");
        db.execSQL("drop table if exists localChatBlackTable");
        db.execSQL("drop table if exists limitTaskRecordTable");
        db.execSQL("drop table if exists longTaskModelTable");
        db.execSQL("drop table if exists longTaskFinishedTable");
        // A table whose columns change needs its drop line above; without it, this if-not-exists
        // create keeps the old columns.
        onCreate(db);
    }
}
