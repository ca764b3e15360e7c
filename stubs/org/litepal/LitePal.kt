// Stands in for LitePal (org.litepal): a small ORM over android.database.sqlite, one table per model class
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import org.litepal.crud.LitePalSupport

object LitePal {
    private lateinit var db: SQLiteDatabase
    private val tables = HashSet<Class<*>>()

    /** Opens the app's database (again for a new application, as each process start would). */
    @Synchronized
    fun initialize(context: Context) {
        // The database name is fixed and no litepal.xml is read, whereas LitePal takes the
        // database name, version and mapped classes from that file.
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
        tables.clear()
    }

    fun where(vararg conditions: String) = FluentQuery(conditions)

    fun <T> findAll(cls: Class<T>): List<T> = FluentQuery(emptyArray()).find(cls)

    fun <T> findLast(cls: Class<T>): T? = findAll(cls).lastOrNull()

    fun deleteAll(cls: Class<*>, vararg conditions: String): Int =
        table(cls).delete(cls.simpleName, conditions.firstOrNull(), args(conditions))

    fun updateAll(cls: Class<*>, values: ContentValues, vararg conditions: String): Int =
        table(cls).update(cls.simpleName, values, conditions.firstOrNull(), args(conditions))

    /**
     * No transaction is used: all() stops at the first model whose save() returns false and keeps
     * the ones already saved, unlike LitePal, which saves the whole collection in one transaction
     * and rolls it back on failure.
     */
    fun <T : LitePalSupport> saveAll(models: Collection<T>): Boolean = models.all { it.save() }

    internal fun args(conditions: Array<out String>) = conditions.drop(1).toTypedArray()

    // 建表：id 自增，其余列取自模型类的简单类型字段
    @Synchronized
    internal fun table(cls: Class<*>): SQLiteDatabase {
        if (tables.add(cls)) {
            val cols = fields(cls).joinToString("") { ", ${it.name} " + type(it.type) }
            db.execSQL("CREATE TABLE IF NOT EXISTS ${cls.simpleName} (id INTEGER PRIMARY KEY AUTOINCREMENT$cols)")
        }
        return db
    }

    internal fun fields(cls: Class<*>): List<Field> {
        val list = ArrayList<Field>()
        var c: Class<*>? = cls
        while (c != null && c != LitePalSupport::class.java && c != Any::class.java) {
            c.declaredFields.filterTo(list) {
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic && type(it.type) != null
            }
            c = c.superclass
        }
        list.forEach { it.isAccessible = true }
        return list
    }

    private fun box(t: Class<*>): Class<*> = t.kotlin.javaObjectType

    /**
     * Fields of any other type, such as Date or byte[], get no column and are neither saved nor
     * read, though LitePal stores them.
     */
    private fun type(t: Class<*>): String? = when (box(t)) {
        String::class.javaObjectType -> "TEXT"
        Int::class.javaObjectType, Long::class.javaObjectType, Boolean::class.javaObjectType -> "INTEGER"
        Float::class.javaObjectType, Double::class.javaObjectType -> "REAL"
        else -> null
    }

    internal fun save(model: LitePalSupport): Boolean {
        val cls = model.javaClass
        val values = ContentValues()
        for (f in fields(cls)) {
            when (val v = f.get(model)) {
                null -> values.putNull(f.name)
                is String -> values.put(f.name, v)
                is Int -> values.put(f.name, v)
                is Long -> values.put(f.name, v)
                is Boolean -> values.put(f.name, v)
                is Float -> values.put(f.name, v)
                is Double -> values.put(f.name, v)
            }
        }
        // 已有 id 时按 id 覆盖（即更新）
        if (model.baseObjId > 0) values.put("id", model.baseObjId)
        val id = table(cls).insertWithOnConflict(cls.simpleName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        if (id > 0) model.baseObjId = id
        return id > 0
    }

    internal fun <T> read(cls: Class<T>, c: Cursor): T {
        val model = cls.getDeclaredConstructor().newInstance()
        for (f in fields(cls)) {
            val i = c.getColumnIndex(f.name)
            if (i < 0 || c.isNull(i)) continue
            f.set(model, when (box(f.type)) {
                String::class.javaObjectType -> c.getString(i)
                Int::class.javaObjectType -> c.getInt(i)
                Long::class.javaObjectType -> c.getLong(i)
                Boolean::class.javaObjectType -> c.getInt(i) != 0
                Float::class.javaObjectType -> c.getFloat(i)
                else -> c.getDouble(i)
            })
        }
        (model as? LitePalSupport)?.baseObjId = c.getLong(c.getColumnIndexOrThrow("id"))
        return model
    }
}

/** where(...) 的查询：第一个参数是带 ? 的条件，其余是参数值 */
class FluentQuery internal constructor(private val conditions: Array<out String>) {
    fun <T> find(cls: Class<T>): List<T> {
        val list = ArrayList<T>()
        LitePal.table(cls).query(cls.simpleName, null, conditions.firstOrNull(), LitePal.args(conditions), null, null, "id").use {
            while (it.moveToNext()) list.add(LitePal.read(cls, it))
        }
        return list
    }
}
