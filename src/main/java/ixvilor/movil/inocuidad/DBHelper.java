/*
 * Keeps a local SQLite database of inspection visits: visitas holds one row per visit with its
 * position data, visitas_detalle holds the checks made during a visit, and the cat_ tables are
 * fixed catalogs seeded with explicit ids. SQLiteOpenHelper runs onCreate or onUpgrade on the
 * first getWritableDatabase or getReadableDatabase call, and both build every table and then pass
 * each name in DB_TABLES to fillTable. The constructor fills DB_TABLES, and SQLiteOpenHelper
 * creates nothing until that first call, so the list is ready when seeding runs. The other methods
 * insert, update or delete visits, return Cursors for lookups, or build SQL text, with
 * getFiltrosFromMap supplying the AND clauses used by several of them.
 */
package ixvilor.movil.inocuidad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * The version given to the constructor is compared with the version stored in the database file
 * when it is first opened. A new file triggers onCreate, and a higher requested version triggers
 * onUpgrade.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * The same Context also goes to the superclass, which uses it to locate the database file
	 * named in the constructor.
	 */
	Context context;
	static String[] DB_CATALOGOS = new String[10];
	/**
	 * Static, so every instance shares one array, and each constructor call rewrites the same ten
	 * slots with the same names. The order of the names sets the order of seeding in onCreate and
	 * onUpgrade and the order of the drops in onUpgrade. A table missing from this list is neither
	 * dropped nor seeded. The constructor fills exactly ten slots, so an eleventh name needs a
	 * larger array or it throws ArrayIndexOutOfBoundsException.
	 */
	static String[] DB_TABLES = new String[10];
	/**
	 * Write position used only while the constructor fills DB_TABLES. It ends at 10 after the last
	 * assignment.
	 */
	int i = 0;
	/**
	 * Scratch SQL text for onCreate and onUpgrade. Most other methods declare a local qry that
	 * hides this field, so they never touch it.
	 */
	String qry = "";
	/**
	 * Column name spliced into both getIDFechaCampo queries as the production-unit filter on
	 * visitas.
	 */
	String fldId ="unidad_produccion_id";
	/**
	 * nombre is the database file name passed to SQLiteOpenHelper. The database itself is not
	 * opened here; that happens on the first getWritableDatabase or getReadableDatabase call.
	 */
	public DBHelper(Context context, String nombre, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, nombre, factory, version);
		this.context = context;
		// Reset so the ten assignments always start at slot 0, no matter how many helpers were
		// built before.
		i = 0;
		// Catalog names come first and the two visit tables last. fillTable has no branch for the
		// visit tables, so they start empty.
		DB_TABLES[i]="cat_empresas";i++;
		DB_TABLES[i]="cat_actividades";i++;
		DB_TABLES[i]="cat_observaciones";i++;
		DB_TABLES[i]="cat_puntos_verif";i++;
		DB_TABLES[i]="cat_tipo_up";i++;
		DB_TABLES[i]="cat_tipo_visita";i++;
		DB_TABLES[i]="cat_unidad_produccion";i++;
		DB_TABLES[i]="cat_verificaciones";i++;
		DB_TABLES[i]="visitas";i++;
		DB_TABLES[i]="visitas_detalle";i++;
	}
	/**
	 * Runs once, when the database file has no schema yet. It creates the ten tables and then
	 * seeds the catalogs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// A single try covers every statement, so an exception stops all the statements after it,
		// including seeding. The exception is only printed, and opening the database carries on
		// with whatever tables were created.
		try {
			// Header table for visits. AUTOINCREMENT means ids of deleted visits are never handed
			// out again. status holds a numeric state: regresarTodos sets 2, and the lookups
			// filter on it. unidad_produccion_id points at cat_unidad_produccion.id, but no
			// foreign key is declared.
			qry = "CREATE TABLE IF NOT EXISTS visitas" + "(id integer primary key autoincrement"
												   + ",imei text" 
												   + ",fecha text" +
			                                       ",fechaHora text" +
												   ",longitud real" +
												   ",latitud real" +
												   ",hora_sat text" + 
												   ",accuracy real" + 
												   ",distancia_qr real" + 
												   ",updated text" + 
												   ",status int" + 
												   ",unidad_produccion_id int" + 
												   ",tipo_visita_id int" + 
												   ",num_observaciones int" + 
											     ")";
			// Each CREATE uses IF NOT EXISTS, so a table that is already present is kept as it is
			// rather than causing an error.
			db.execSQL(qry);
			
			// One row per verification checked in a visit. visita_id refers to visitas.id without
			// a declared foreign key, so the database itself does not keep the two tables in step.
			// tipo_observacion_id 1 and 3 have fixed meanings in getDetallesFromVisita.
			qry = "CREATE TABLE IF NOT EXISTS visitas_detalle" + "(id integer primary key autoincrement"
					+ ",visita_id int" 
					+ ",fecha text" 
					+ ",fechaHora text"
					+ ",longitud real" + ",latitud real"
					+ ",hora_sat text" + ",accuracy real"
					+ ",distancia_qr real" 
					+ ",tipo_up_id int" 
					+ ",punto_verif_id int"
					+ ",verificacion_id int" 
					+ ",observacion_id int" 
					+ ",tipo_observacion_id int"
					+ ",status int"
					+ ");";
			db.execSQL(qry);
			// Catalog tables use a plain integer primary key without AUTOINCREMENT, because
			// fillTable supplies explicit ids that other catalogs and the visit tables point to.
			qry = "CREATE TABLE IF NOT EXISTS cat_tipo_up " + "(id integer primary key "
					+ ",name text" 
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			// tipo_up_id ties each verification point to a cat_tipo_up row. getPuntosVerificacion
			// filters on this column.
			qry = "CREATE TABLE IF NOT EXISTS cat_puntos_verif " + "(id integer primary key "
					+ ",name text "
					+ ",tipo_up_id int "
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			// punto_verif_id ties each verification to a verification point. getVerificaciones
			// filters on it, and getDetallesFromVisita joins through it.
			qry = "CREATE TABLE IF NOT EXISTS cat_verificaciones " + "(id integer primary key "
					+ ",name text" 
					+ ",punto_verif_id int"
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			// This table has observacion and recomendacion instead of a name column. Methods that
			// select name, such as selectFromTabla, getIDPorValor and getCursorCatalogo, cannot be
			// pointed at it.
			qry = "CREATE TABLE IF NOT EXISTS cat_observaciones " + "(id integer primary key "
					+ ",observacion text "
					+ ",recomendacion text "
					+ ",verificacion_id int"
					+ ",status int"
                    + ")";
			db.execSQL(qry);

			// Company catalog, joined by getEmpresaFromUP through
			// cat_unidad_produccion.empresa_id.
			qry = "CREATE TABLE IF NOT EXISTS cat_empresas " + "(id integer primary key "
					+ ",name text "
					+ ",status int"
					+ ")";
			db.execSQL(qry);

			// Production units carry their company and unit type plus a latitude and longitude
			// pair stored as reals.
			qry = "CREATE TABLE IF NOT EXISTS cat_unidad_produccion " + "(id integer primary key "
					+ ",name text "
					+ ",tipo_up_id int "
					+ ",empresa_id int "
					+ ",latitud real "
					+ ",longitud real "
					+ ",status int"
					+ ")";
			db.execSQL(qry);

			// Visit-type catalog with the same three columns as cat_tipo_up.
			qry = "CREATE TABLE IF NOT EXISTS cat_tipo_visita " + "(id integer primary key "
					+ ",name text "
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			// Seeding runs only after every CREATE has succeeded, and each INSERT in fillTable
			// names its target table.
			for(String tbl : DB_TABLES) fillTable(db,tbl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}
	/**
	 * Runs when the requested version is above the stored one, whatever the two numbers are. It
	 * drops all ten tables, recreates them and reseeds the catalogs, so every stored visit and
	 * detail is discarded. The CREATE statements repeat the ones in onCreate, so a schema change
	 * has to be made in both methods.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnte, int versionNue) {
		//elimina todas las tablas para volverlas a crear
		try {
			// The drops have to come first: fillTable inserts explicit ids, and seeding a catalog
			// that still held its old rows would hit duplicate keys. IF EXISTS keeps a missing
			// table from stopping the loop.
			for(String tble : DB_TABLES) db.execSQL("drop table if exists " + tble + ";");
			// From here on the statements match onCreate. With the tables just dropped, IF NOT
			// EXISTS always creates them again.
			qry = "CREATE TABLE IF NOT EXISTS visitas" + "(id integer primary key autoincrement"
					+ ",imei text"
					+ ",fecha text" +
					",fechaHora text" +
					",longitud real" +
					",latitud real" +
					",hora_sat text" +
					",accuracy real" +
					",distancia_qr real" +
					",updated text" +
					",status int" +
					",unidad_produccion_id int" +
					",tipo_visita_id int" +
					",num_observaciones int" +
					")";
			db.execSQL(qry);

			qry = "CREATE TABLE IF NOT EXISTS visitas_detalle" + "(id integer primary key autoincrement"
					+ ",visita_id int"
					+ ",fecha text"
					+ ",fechaHora text"
					+ ",longitud real" + ",latitud real"
					+ ",hora_sat text" + ",accuracy real"
					+ ",distancia_qr real"
					+ ",tipo_up_id int"
					+ ",punto_verif_id int"
					+ ",verificacion_id int"
					+ ",observacion_id int"
					+ ",tipo_observacion_id int"
					+ ",status int"
					+ ");";
			db.execSQL(qry);
			qry = "CREATE TABLE IF NOT EXISTS cat_tipo_up " + "(id integer primary key "
					+ ",name text"
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			qry = "CREATE TABLE IF NOT EXISTS cat_puntos_verif " + "(id integer primary key "
					+ ",name text "
					+ ",tipo_up_id int "
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			qry = "CREATE TABLE IF NOT EXISTS cat_verificaciones " + "(id integer primary key "
					+ ",name text"
					+ ",punto_verif_id int"
					+ ",status int"
					+ ")";
			db.execSQL(qry);
			qry = "CREATE TABLE IF NOT EXISTS cat_observaciones " + "(id integer primary key "
					+ ",observacion text "
					+ ",recomendacion text "
					+ ",verificacion_id int"
					+ ",status int"
					+ ")";
			db.execSQL(qry);

			qry = "CREATE TABLE IF NOT EXISTS cat_empresas " + "(id integer primary key "
					+ ",name text "
					+ ",status int"
					+ ")";
			db.execSQL(qry);

			qry = "CREATE TABLE IF NOT EXISTS cat_unidad_produccion " + "(id integer primary key "
					+ ",name text "
					+ ",tipo_up_id int "
					+ ",empresa_id int "
					+ ",latitud real "
					+ ",longitud real "
					+ ",status int"
					+ ")";
			db.execSQL(qry);

			qry = "CREATE TABLE IF NOT EXISTS cat_tipo_visita " + "(id integer primary key "
					+ ",name text "
					+ ",status int"
					+ ")";
			db.execSQL(qry);


			// The tables are empty again at this point, so the explicit seed ids cannot collide.
			for(String tbl : DB_TABLES) fillTable(db,tbl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Adds a row to visitas from name/value pairs and returns the new row id. It returns -1 when
	 * the insert fails or an exception is thrown. Each name must be a visitas column. Every value
	 * is stored as text, and the INTEGER or REAL affinity of the target column converts numeric
	 * text: a pair ("status","1") stores the integer 1.
	 */
	public long insertar(List<NameValuePair> params) {
		long result = 0;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			ContentValues rec = new ContentValues();
			for(int i=0;i<params.size();i++){
				// A pair with a null name or value throws NullPointerException here. The catch
				// below turns it into the -1 result.
				rec.put(params.get(i).getName().toString(),  params.get(i).getValue().toString());
			}

			result= bd.insert("visitas", null, rec);
			// The database is closed after each write. The next getWritableDatabase call opens it
			// again.
			bd.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = -1;
		}
		return result;
	}
	/**
	 * Inserts a row into any table from a column-to-value map, always leaving out the key "id" so
	 * that SQLite assigns the id. For a catalog without AUTOINCREMENT the new id is one more than
	 * the largest existing id. For example, a map with id 9 and name X inserted into the seeded
	 * cat_empresas gets id 2, not 9.
	 */
	public long insertar(String tbl,Map<String,String> params) {
		long result = 0;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			ContentValues rec = new ContentValues();
			for(String key : params.keySet()){
				// The comparison is case-sensitive, so a key spelled "ID" is not dropped and is
				// inserted as given.
				if(key.compareTo("id")!=0) rec.put(key,  params.get(key));
			}
			// insertOrThrow raises an exception where insert would return -1, for example on a
			// duplicate key. The catch below also turns that into -1, so callers see -1 for every
			// kind of failure.
			result = bd.insertOrThrow(tbl, null, rec);
			bd.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = -1;
		}
		return result;
	}
	/**
	 * Updates the visitas row with the given id from name/value pairs. It returns true only when
	 * exactly one row changed, so an id with no row gives 0 rows and false. The id is an int, so
	 * only digits go into the where clause.
	 */
	public boolean modificar(int id,List<NameValuePair> params) {
		boolean result = false;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			ContentValues rec = new ContentValues();
			// This loop's local i hides the field i, which is left unchanged.
			for(int i = 0; i < params.size(); i++){
				rec.put(params.get(i).getName().toString(),  params.get(i).getValue().toString());
			}
			String whereClause = " id=" + id;
			int regAffected = bd.update("visitas", rec, whereClause, null);
			bd.close();
			result = regAffected == 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Same update as the list version, but from a map, and it always targets visitas. Unlike the
	 * map version of insertar, it does not skip the key "id", so a map holding id writes a new
	 * primary key value into the row it matches.
	 */
	public boolean modificar(int id,Map<String,String> params) {
		boolean result = false;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			ContentValues rec = new ContentValues();
			for(String key : params.keySet()){
				rec.put(key, params.get(key));
			}
			String whereClause = " id=" + id;
			int regAffected = bd.update("visitas", rec, whereClause, null);
			bd.close();
			result = regAffected == 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Sets status to 2 on every visitas row, because the UPDATE has no WHERE clause. It returns
	 * true whenever no exception is thrown, even when the table is empty.
	 */
	public boolean regresarTodos()
	{
		boolean result = false;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			String qry = "UPDATE visitas SET status = 2 ";
			bd.execSQL(qry);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;

	}
	/**
	 * Builds and runs a literal UPDATE. Each value becomes a quoted text literal with its
	 * apostrophes doubled. Table and column names are spliced in unquoted, so they must be real
	 * identifiers. Example: tbl visitas_detalle, datos {status=2}, filters {visita_id=7} gives
	 * UPDATE visitas_detalle SET  status = '2' WHERE 1 = 1  AND visita_id = '7' .
	 */
	public boolean updateFromMap(String tbl,Map<String,String> datos,Map<String,String> filters){
		boolean result = false;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			String qry = "UPDATE " + tbl + " SET ";
			// The map's iteration order sets the order of the assignments, which does not change
			// the result.
			for(String i : datos.keySet())
					qry = qry + " " + i + " = '" + String.valueOf(datos.get(i)).replace("'", "''") + "',";
			// Removes the trailing comma of the last assignment. With an empty datos map it
			// removes the space after SET instead, no assignment remains, and the resulting syntax
			// error makes the method return false.
			qry = qry.substring(0,qry.length()-1);
			// 1 = 1 gives every filter fragment a clause to follow with AND. An empty filters map
			// therefore updates every row of the table.
			qry = qry + " WHERE 1 = 1 ";
			qry = qry + getFiltrosFromMap(filters);
			// execSQL also throws for a syntax error or an unknown column. The broad catch turns
			// these into a false result.
			bd.execSQL(qry);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Seeds one catalog table, chosen by comparing its name case-insensitively with the known
	 * catalogs, and sends all rows in a single multi-row INSERT with explicit ids. It must run on
	 * an empty table: one duplicate id aborts the whole statement, so no rows go in and the method
	 * returns false. visitas and visitas_detalle match no branch and get no rows.
	 */
	public boolean fillTable(SQLiteDatabase db,String t)
	{
		// Stays false unless execSQL completes, so a caught SQLiteException gives false.
		boolean result = false;
		String insQry = "";
		try{
			// compareTo returns 0 only for equal strings, so this is a case-insensitive name test.
			// "cat_empresas" and "CAT_Empresas" both select this branch.
			if(t.toUpperCase().compareTo("CAT_EMPRESAS")==0){
				insQry = "INSERT INTO " + t + " (id, name, status) VALUES ";
				insQry += "(1, 'PRUEBAS!', 1)";
				insQry+=";";
			}
			// The column list gives longitud before latitud, so -110.941733 goes to longitud and
			// 29.076268 to latitud. Both units belong to company 1, unit 1 is type 1 and unit 2 is
			// type 2, and they share the same coordinates.
			if(t.toUpperCase().compareTo("CAT_UNIDAD_PRODUCCION")==0){
				insQry = "INSERT INTO " + t + " (id, name, tipo_up_id, empresa_id,longitud, latitud, status) VALUES ";
				insQry += "(1, 'Empresa Prueba 1', 1, 1, -110.941733, 29.076268, 1)";
				insQry += ",(2, 'Empresa Prueba 2', 2, 1, -110.941733, 29.076268, 1)";
				insQry+=";";
			}
			// Ids 1 and 2 are the tipo_up_id values used by the cat_puntos_verif and
			// cat_unidad_produccion seeds.
			if(t.toUpperCase().compareTo("CAT_TIPO_UP")==0){
				insQry = "INSERT INTO " + t + " (id, name, status) VALUES ";
				insQry += "(1, 'Campo', 1)";
				insQry += ",(2, 'Empaque', 1)";
				insQry+=";";
			}
			// Five visit types with ids 1 to 5. visitas.tipo_visita_id refers to these ids.
			if(t.toUpperCase().compareTo("CAT_TIPO_VISITA")==0){
				insQry = "INSERT INTO " + t + " (id, name, status) VALUES ";
				insQry += "(1, 'Capacitación', 1)";
				insQry += ",(2, 'Muestreo', 1)";
				insQry += ",(3, 'Auditoría', 1)";
				insQry += ",(4, 'Registro empresarial', 1)";
				insQry += ",(5, 'Entrega Material', 1)";
				insQry+=";";
			}
			// Points 1 to 8 use tipo_up_id 1 and points 9 to 15 use tipo_up_id 2, so
			// getPuntosVerificacion("1") returns 8 rows and getPuntosVerificacion("2") returns 7.
			if(t.toUpperCase().compareTo("CAT_PUNTOS_VERIF")==0){
				insQry = "INSERT INTO " + t + " (id, name, tipo_up_id, status) VALUES ";
				insQry += "(1, 'ÁREA DE COSECHA', 1, 1)";
				insQry += ",(2, 'ESTACIONES SANITARIAS', 1, 1)";
				insQry += ",(3, 'FUENTES DE AGUA', 1, 1)";
				insQry += ",(4, 'LIMPIEZA DE LA UNIDAD DE PRODUCCIÓN', 1, 1)";
				insQry += ",(5, 'ALMACEN DE AGROQUÍMICOS', 1, 1)";
				insQry += ",(6, 'ALMACEN DE ENVASES VACÍOS', 1, 1)";
				insQry += ",(7, 'TRANSPORTE INTERNO', 1, 1)";
				insQry += ",(8, 'BARRERAS FÍSICAS', 1, 1)";
				insQry += ",(9, 'INGRESO- ADUANA', 2, 1)";
				insQry += ",(10, 'INSTALACIONES', 2, 1)";
				insQry += ",(11, 'LINEAS DE EMPAQUE', 2, 1)";
				insQry += ",(12, 'EMPACADO', 2, 1)";
				insQry += ",(13, 'PALLETIZADO', 2, 1)";
				insQry += ",(14, 'ALMACENAMIENTO DE PRODUCTO', 2, 1)";
				insQry += ",(15, 'FUENTE DE AGUA', 2, 1)";
				insQry+=";";
			}
			if(t.toUpperCase().compareTo("CAT_VERIFICACIONES")==0){
				// Verifications 1 to 122 come in contiguous blocks per verification point. Some
				// blocks are short: point 13 has only verification 105, and point 8 has 59 and 60.
				insQry = "INSERT INTO " + t + " (id, name, punto_verif_id, status) VALUES ";
				//punto 1 Área de cosecha
				insQry += "(1, 'Personal limpio', 1, 1)";
				insQry += ",(2, 'Personal sin joyeria', 1, 1)";
				insQry += ",(3, 'Vestimenta adecuada', 1, 1)";
				insQry += ",(4, 'Agua potable  y vasos disponibles', 1, 1)";
				insQry += ",(5, 'Cumplimiento del reglamento de la empresa', 1, 1)";
				insQry += ",(6, 'Utensilios visiblemente limpios', 1, 1)";
				insQry += ",(7, 'Utensilios fuera de contacto con superficies que puedan contaminarlos', 1, 1)";
				insQry += ",(8, 'Utensilios de cosecha utilizados únicamente con ese fin', 1, 1)";
				insQry += ",(9, 'Registro de lavado y desinfección de herramientas y equipo', 1, 1)";
				insQry += ",(10, 'El desinfectante utilizado mantiene la concentración deseada', 1, 1)";
				//punto  2 Estaciones sanitarias
				insQry += ",(11, 'Baños limpios', 2, 1)";
				insQry += ",(12, 'Baños con insumos', 2, 1)";
				insQry += ",(13, 'Baños sin fugas', 2, 1)";
				insQry += ",(14, 'Bote de basura sanitarios', 2, 1)";
				insQry += ",(15, 'Estación de lavado de manos con insumos', 2, 1)";
				insQry += ",(16, 'Estación de lavado de manos sin fugas', 2, 1)";
				insQry += ",(17, 'Ubicación adecuada', 2, 1)";
				insQry += ",(18, 'Señalamientos', 2, 1)";
				insQry += ",(19, 'Prácticas de higiene', 2, 1)";
				insQry += ",(20, 'Instalaciones en buen estado', 2, 1)";
				//punto 3 Fuentes de agua
				insQry += ",(21, 'Pozo ubicado a 30 mts de fuentes de contaminación según NOM-003-CNA', 3, 1)";
				insQry += ",(22, 'Pozo con cerco perimetral de al menos 3x3 mts', 3, 1)";
				insQry += ",(23, 'Área de pozo libre de maleza', 3, 1)";
				insQry += ",(24, 'Área de pozo libre de fugas de aceite', 3, 1)";
				insQry += ",(25, 'Área de pozo señalizada', 3, 1)";
				insQry += ",(26, 'Canales limpios ó mecanismo para controlar la contaminación del agua de uso en campo', 3, 1)";
				insQry += ",(27, 'Área de represo limpia y libre de basura y contaminantes', 3, 1)";
				insQry += ",(28, 'Área de represo libre de maleza', 3, 1)";
				insQry += ",(29, 'Área de represo cercada', 3, 1)";
				insQry += ",(30, 'Área de represo señalizada', 3, 1)";
				insQry += ",(31, 'Pilas limpias y tapadas', 3, 1)";
				insQry += ",(32, 'Pilas señalizadas', 3, 1)";
				insQry += ",(33, 'Área de filtración libre de fugas', 3, 1)";
				insQry += ",(34, 'Análisis microbiologicos de la temporada', 3, 1)";
				insQry += ",(35, 'Análisis fisicoquímicos de la temporada', 3, 1)";
				//punto 4 Limpieza de la unidad de producción
				insQry += ",(36, 'Área libre de basura', 4, 1)";
				insQry += ",(37, 'Área libre de heces fecales o evidencia de presencia animal', 4, 1)";
				insQry += ",(38, 'Área libre de animales domesticos y silvestres', 4, 1)";
				insQry += ",(39, 'Área libre de encharcamientos', 4, 1)";
				insQry += ",(40, 'Área libre de desechos de cosecha', 4, 1)";
				insQry += ",(41, 'Área libre de recipientes de sustancias químicas', 4, 1)";
				insQry += ",(42, 'Material en desuso ordenado y separado del área productiva', 4, 1)";
				//punto 5 Almacen de agroquímicos
				insQry += ",(43, 'Almacén cerrado', 5, 1)";
				insQry += ",(44, 'Almacén señalizado peligro, telefonos de emergencia, no comer, no fumar, no beber, prohibido ingreso a mujeres embarazadas y menores', 5, 1)";
				insQry += ",(45, 'Área ventilada', 5, 1)";
				insQry += ",(46, 'Cumplimiento de características de construcción no flamables', 5, 1)";
				insQry += ",(47, 'Insumos acomodados', 5, 1)";
				insQry += ",(48, 'Material para contención de derrames', 5, 1)";
				insQry += ",(49, 'Bitácora de entradas y salidas', 5, 1)";
				//punto 6 Almacen de envases vacíos
				insQry += ",(50, 'Área techada', 6, 1)";
				insQry += ",(51, 'Área cerrada', 6, 1)";
				insQry += ",(52, 'Área señalizada', 6, 1)";
				insQry += ",(53, 'Almacen limpio sin que los envases excedan su capacidad', 6, 1)";
				insQry += ",(54, 'Envases triplementa lavados y perforados, en bolsas transparentes cuando aplique', 6, 1)";
				insQry += ",(55, 'Bitacora de entradas y salidas de envases', 6, 1)";
				//punto 7 Transporte interno
				insQry += ",(56, 'Transporte limpio', 7, 1)";
				insQry += ",(57, 'Transporte de material de facil limpieza', 7, 1)";
				insQry += ",(58, 'Precauciones para el transporte de campo a empaque', 7, 1)";
				//punto 8 Barreras físicas
				insQry += ",(59, 'Presencia de barreras físicas (cerco, bordo, área buffer, etc)', 8, 1)";
				insQry += ",(60, 'Barreras físicas en buen estado', 8, 1)";
				//punto 9 Ingreso- ADUANA
				insQry += ",(61, 'Estación de lavado de manos con insumos', 9, 1)";
				insQry += ",(62, 'Señalización en la aduana', 9, 1)";
				insQry += ",(63, 'Prácticas de personal', 9, 1)";
				//punto 10 INSTALACIONES
				insQry += ",(64, 'Instalación general de empaque cerrada', 10, 1)";
				insQry += ",(65, 'Accesos al empaque cerrados o protegidos', 10, 1)";
				insQry += ",(66, 'Limpieza de pisos', 10, 1)";
				insQry += ",(67, 'Limpieza de paredes', 10, 1)";
				insQry += ",(68, 'Limpieza de techos', 10, 1)";
				insQry += ",(69, 'Lámparas protegidas', 10, 1)";
				insQry += ",(70, 'Control de plagas', 10, 1)";
				insQry += ",(71, 'Señalización de Buenas Prácticas de Manejo', 10, 1)";
				insQry += ",(72, 'Almacén de material de empaque limpio', 10, 1)";
				insQry += ",(73, 'Almacén de sustancias desinfectantes cerrado', 10, 1)";
				insQry += ",(74, 'Almacén de sustancias desinfectantes señalizado', 10, 1)";
				insQry += ",(75, 'Utensilios de limpieza identificados por áreas', 10, 1)";
				insQry += ",(76, 'Uso de los utensilios de limpieza', 10, 1)";
				insQry += ",(77, 'Área de objetos personales', 10, 1)";
				insQry += ",(78, 'Baños limpios', 10, 1)";
				insQry += ",(79, 'Baños con insumos', 10, 1)";
				insQry += ",(80, 'Baños sin fugas', 10, 1)";
				insQry += ",(81, 'Bote de basura sanitarios', 10, 1)";
				insQry += ",(82, 'Lavamanos con insumos', 10, 1)";
				insQry += ",(83, 'Ubicación adecuada', 10, 1)";
				insQry += ",(84, 'Señalamientos', 10, 1)";
				insQry += ",(85, 'Limpieza de patios', 10, 1)";
				//punto 11 LINEAS DE EMPAQUE
				insQry += ",(86, 'Personal limpio', 11, 1)";
				insQry += ",(87, 'Personal sin joyeria', 11, 1)";
				insQry += ",(88, 'Vestimenta adecuada', 11, 1)";
				insQry += ",(89, 'Uso correcto de cofia y cubre bocas', 11, 1)";
				insQry += ",(90, 'Agua potable  y vasos disponibles', 11, 1)";
				insQry += ",(91, 'Cumplimiento del reglamento de la empresa', 11, 1)";
				insQry += ",(92, 'Bandas de empaque visiblemente limpias', 11, 1)";
				insQry += ",(93, 'Bancos de recepción visiblemente limpios', 11, 1)";
				insQry += ",(94, 'Los bancos de recepción sean de material de fácil limpieza', 11, 1)";
				insQry += ",(95, 'Los bandas de empaque sean de material de fácil limpieza', 11, 1)";
				insQry += ",(96, 'Cepillos visiblemente limpios', 11, 1)";
				insQry += ",(97, 'Utensilios de corte visiblemente limpios', 11, 1)";
				insQry += ",(98, 'Registro de lavado y desinfección de  equipo', 11, 1)";
				insQry += ",(99, 'El desinfectante utilizado en el lavado de producto mantiene la concentración deseada', 11, 1)";
				insQry += ",(100, 'El desinfectante utilizado mantiene la concentración deseada', 11, 1)";
				//punto 12 EMPACADO
				insQry += ",(101, 'El área de armado de cajas esta diseñada de tal manera que el material de empaque no tiene contacto directo con el suelo o superficies sucias', 12, 1)";
				insQry += ",(102, 'Las cajas de empaque se mantienen protegidas antes de su uso', 12, 1)";
				insQry += ",(103, 'Se tiene control de trazabilidad en las cajas de empaque', 12, 1)";
				insQry += ",(104, 'No se utilice madera en el empacado', 12, 1)";
				//punto 13 PALLETIZADO
				insQry += ",(105, 'Se tiene control de trazabilidad en los pallets', 13, 1)";
				//punto 14 ALMACENAMIENTO DE PRODUCTO
				insQry += ",(106, 'Se cuenta con registro de la temperatura del cuarto frio', 14, 1)";
				insQry += ",(107, 'Señalamientos de control de ingreso de personal al área de almacenamiento', 14, 1)";
				insQry += ",(108, 'El área de almacenamiento del producto está señalizada', 14, 1)";
				insQry += ",(109, 'El área de almacenamiento del producto está libre de encharcamientos', 14, 1)";
				insQry += ",(110, 'El área de almacenamiento esta limpia', 14, 1)";
				insQry += ",(111, 'El área de almacenamiento del producto cuenta con control de plagas', 14, 1)";
				insQry += ",(112, 'El producto no se almacena debajo del equipo de refrigeración', 14, 1)";
				//punto 15 FUENTE DE AGUA
				insQry += ",(113, 'Pozo ubicado a 30 mts de fuentes de contaminación según NOM-003-CNA', 15, 1)";
				insQry += ",(114, 'Pozo con cerco perimetral de al menos 3x3 mts', 15, 1)";
				insQry += ",(115, 'Área de pozo libre de maleza', 15, 1)";
				insQry += ",(116, 'Área de pozo libre de fugas de aceite', 15, 1)";
				insQry += ",(117, 'Área de pozo señalizada', 15, 1)";
				insQry += ",(118, 'Pilas limpias y tapadas', 15, 1)";
				insQry += ",(119, 'Pilas señalizadas', 15, 1)";
				insQry += ",(120, 'El agua utilizada en el empaque cumple con las especificaciones de agua potable', 15, 1)";
				insQry += ",(121, 'Análisis microbiologicos de la temporada', 15, 1)";
				insQry += ",(122, 'Análisis fisicoquímicos de la temporada', 15, 1)";
				insQry+=";";
			}
			if(t.toUpperCase().compareTo("CAT_OBSERVACIONES")==0){
				// Several verifications own more than one observation; verificacion 4, for
				// example, has observations 4, 5 and 6. A visit detail names its own one in
				// observacion_id.
				insQry = "INSERT INTO " + t + " (id, observacion, recomendacion, verificacion_id, status) VALUES ";
				//observaciones verificacion 1 Personal limpio
				insQry += "(1, 'Se observó falta de higiene en el personal','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 1, 1)";
				insQry += ",(2, 'Se observó personal portando joyería ','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 2, 1)";
				insQry += ",(3, 'Se observó personal que no cumple con la vestimenta adecuada (manga larga, pantalones, zapatos cerrados)','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 3, 1)";
				insQry += ",(4, 'Personal bebiendo directamente de la fuente','Se recomienda reforzar la capacitación al personal y/o proporcionarle recipientes para beber', 4, 1)";
				insQry += ",(5, 'Personal compartiendo vasos para beber','Se recomienda reforzar la capacitación al personal y/o proporcionarle recipientes para beber', 4, 1)";
				insQry += ",(6, 'No se asegura que el agua sea potable','Se recomienda contar con análisis mb de la fuente de agua que demiestren que es potable y bitacora de lavado de contenedores', 4, 1)";
				insQry += ",(7, 'Se observó personal incumpliendo el reglamento de la empresa','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos del reglamento', 5, 1)";
				insQry += ",(8, 'Cajas o charolas de cosecha sucias','Se recomienda lavar y sanitizar las cajas o charolas de cosecha con frecuencia y registrarlo en bitacora', 6, 1)";
				insQry += ",(9, 'Herramientas de corte sucias','Se recomienda lavar y sanitizar las herramientas de corte con frecuencia y registrarlo en bitacora', 6, 1)";
				insQry += ",(10, 'Cajas o herramientas en contacto con el suelo','Se recomienda reforzar la capacitación del personal  para evitar que coloquen las cajas  de cosecha o herramientas en el suelo', 7, 1)";
				insQry += ",(11, 'Cajas de empaque en contacto con el suelo','Se recomienda reforzar la capacitación del personal para evitar que coloquen las cajas de empaque directamente en el suelo', 7, 1)";
				insQry += ",(12, 'Utensilios en contacto con objetos personales','Se recomienda reforzar la capacitación del personal para evitar que los utensilios de cosecha tengan contacto con objetos personales', 7, 1)";
				insQry += ",(13, 'Se observó que a las cajas de cosecha se les da un uso distinto ','Los contenedores utilizados para cosechar, deben utilizarse únicamente con ese fin, identificarlos y capacitar al personal al respecto', 8, 1)";
				insQry += ",(14, 'Se observó que no llena adecuadamente el registro de lavado y desinfección de herramientas','Se recomienda reforzar la capacitación del personal para el llenado de registros de lavado y desinfección', 9, 1)";
				insQry += ",(15, 'Se observó que no se mantiene la concentración requerida del desinfectante','Se recomienda monitorear adecuadamente la concentración del desinfectante y registrarlo', 10, 1)";
				insQry += ",(16, 'Se observó que no se monitorea la concentración del desinfectante de acuerdo al POE','Se recomienda reforzar la capacitación del personal en monitoreo de desinfectantes', 10, 1)";
				//observaciones verificacion 11 Baños limpios
				insQry += ",(17, 'Se observaron baños sucios y con mal olor','Se recomienda vigilar que se cumpla adecuadamente la higiene de los baños y si es necesario incrementar su frecuencia', 11, 1)";
				//observaciones verificacion 12 Baños con insumos
				insQry += ",(18, 'Se observó falta de papel sanitario','Se recomienda suministrar papel sanitario en los baños', 12, 1)";
				//observaciones verificacion 13 Baños sin fugas
				insQry += ",(19, 'Se observaron fugas en el sanitario','Se recomienda reparar las fugas del sanitario', 13, 1)";
				//observaciones verificacion 14 Bote de basura sanitarios
				insQry += ",(20, 'Se observó falta de bote de basura con bolsa plástica','Se recomienda colocar bote de basura con bolsa plástica en sanitario', 14, 1)";
				insQry += ",(21, 'Se observó bote de basura excesivamente lleno','Se recomienda vaciar frecuentemente el bote de basura ', 14, 1)";
				//observaciones verificacion 15 Estación de lavado de manos con insumos
				insQry += ",(22, 'Se observó falta de jabon','Se recomienda suministrar jabon a los sanitarios', 15, 1)";
				insQry += ",(23, 'Se observó falta de toallas de papel','Se recomienda suministrar toallas de papel a los sanitarios', 15, 1)";
				insQry += ",(24, 'Se observó falta de agua potable','Se recomienda suministrar con agua potable a los sanitarios', 15, 1)";
				insQry += ",(25, 'Se observó falta de gel antibacterial','Se recomienda suministrar gel antibacterial en los sanitarios', 15, 1)";
				//observaciones verificacion 16 Estación de lavado de manos sin fugas
				insQry += ",(26, 'Se observó una fuga en la estación de lavado de manos','Se recomienda reparar las fugas del sanitario', 16, 1)";
				//observaciones verificacion 17 Ubicación adecuada
				insQry += ",(27, 'Se observaron sanitarios a menos de 400 mts del área de cosecha','Se recomienda colocar los sanitarios a no menos de 400 mts del área de cosecha o justificar en su caso', 17, 1)";
				insQry += ",(28, 'Se observá que no se respeta la relación de un baño por cada 20 trabajadores','Se recomienda colocar un sanitario por cada 20 trabajadores', 17, 1)";
				insQry += ",(29, 'Se observa que los sanitarios se orientan hacia el área activa de corte','Se recomienda que los sanitarios se ubiquen del lado contrario al área activa de corte', 17, 1)";
				//observaciones verificacion 18 Señalamientos
				insQry += ",(30, 'Se observó que los baños no están diferenciados por sexo','Se recomienda diferenciar los baños por sexo', 18, 1)";
				insQry += ",(31, 'Se observó que falta señalización acerca del lavado de manos','Se recomienda señalizar las estaciones de lavado de manos con la práctica del lavado de manos ', 18, 1)";
				//observaciones verificacion 19 Prácticas de higiene
				insQry += ",(32, 'El personal no se lava  las manos adecuadamente','Se recomienda reforzar la capacitación al personal sobre el lavado de manos', 19, 1)";
				//observaciones verificacion 20 Instalaciones en buen estado
				insQry += ",(33, 'Se observaron contenedores de agua destapados','SE recomienda tapar los contenedores de agua de las estaciones de lavado de manos', 20, 1)";
				insQry += ",(34, 'Se observaron sanitarios deteriorados','Se recomienda dar mantenimiento a los sanitarios móviles', 20, 1)";
				//observaciones verificacion 21 Pozo ubicado a 30 mts de fuentes de contaminación según NOM-003-CNA
				insQry += ",(35, 'Se observó que a menos de 30 metros hay una posible fuente de contaminación de acuerdo al la NOM-003-CNA','Se recomienda eliminar las fuentes potenciales de contaminación cercanas a la fuente de agua y/o asegurarse que el agua cumple con los parametros de agua potable', 21, 1)";
				//observaciones verificacion 22 Pozo con cerco perimetral de al menos 3x3 mts
				insQry += ",(36, 'Falta cerco al pozo o no cumple con la distancia requerida','Se recomienda contar con cerco perimetral en el pozo de al menos 3 x 3 mts', 22, 1)";
				//observaciones verificacion 23 Área de pozo libre de maleza
				insQry += ",(37, 'Se observó maleza en el área de pozo','Se recomienda limpiar la maleza del área del pozo', 23, 1)";
				//observaciones verificacion 24 Área de pozo libre de fugas de aceite
				insQry += ",(38, 'Se observaron fugas de aceite en el cabezal del pozo','Se recomienda reparar las fugas de aceite del área del pozo', 24, 1)";
				//observaciones verificacion 25 Área de pozo señalizada
				insQry += ",(39, 'Faltan señalamientos al pozo','Se recomienda colocar señalamientos en el área de pozo referentes a peligro, prohibido el paso y aquellos alusivos a prácticas de higiene', 25, 1)";
				//observaciones verificacion 26 Canales limpios ó mecanismo para controlar la contaminación del agua de uso en campo
				insQry += ",(40, 'La empresa no se asegura que el agua del canal no representa una fuente de contaminación para el cultivo','Se recomienda monitorear las características microbiológicas del agua del canal para asegurarse que no sea una fuente de contaminación para el cultivo y de ser necesario aplicar medidas correctivas', 26, 1)";
				//observaciones verificacion 27 Área de represo limpia y libre de basura y contaminantes
				insQry += ",(41, 'Se observó basura en el área de represo','Se recomienda limpiar el área del represo', 27, 1)";
				//observaciones verificacion 28 Área de represo libre de maleza
				insQry += ",(42, 'Se observó maleza en el área del represo','Se recomienda limpiar la maleza del área del represo', 28, 1)";
				//observaciones verificacion 29 Área de represo cercada
				insQry += ",(43, 'Se observó que el área del represo no esta cercada','Se recomienda colocar cerco perimetral en el área del represo', 29, 1)";
				//observaciones verificacion 30 Área de represo señalizada
				insQry += ",(44, 'Faltan señalamientos en el área del represo','Se recomienda señalizar el área del represo', 30, 1)";
				//observaciones verificacion 31 Pilas limpias y tapadas
				insQry += ",(45, 'La pila de distribución de agua no esta tapada  y limpia','Se recomienda tapar y mantener limpia la pila de distribución de agua', 31, 1)";
				//observaciones verificacion 32 Pilas señalizadas
				insQry += ",(46, 'Faltan señalamientos en el área de la pila','Se recomienda señalizar el área de la pila de agua', 32, 1)";
				//observaciones verificacion 33 Área de filtración libre de fugas
				insQry += ",(47, 'Se observaron fugas en el área de filtración','Se recomienda reparar las fugas del área de filtración y mantener libre de encharcamientos', 33, 1)";
				//observaciones verificacion 34 Análisis microbiologicos de la temporada
				insQry += ",(48, 'La empresa no ha realizado el monitoreo de presencia de contaminantes mb en el agua','Se recomienda realizar análisis microbiologicos para determinar al menos coliformes totales, fecales y e coli en la fuente de agua', 34, 1)";
				//observaciones verificacion 35 Análisis fisicoquímicos de la temporada
				insQry += ",(49, 'La empresa no ha realizado el monitoreo de presencia de contaminantes fq en el agua','Se recomienda realizar análisis de metales pesados a la fuente de agua', 35, 1)";
				//observaciones verificacion 36 Área libre de basura
				insQry += ",(50, 'Se observó basura en la unidad de producción','Se recomienda mantener limpia la unidad de producción y/o colocar botes de basura en lugares estrategicos, además de reforzar la capacitación de los trabajadores', 36, 1)";
				//observaciones verificacion 37 Área libre de heces fecales o evidencia de presencia animal
				insQry += ",(51, 'Se observaron heces fecales en la unidad de producción','Se recomienda reforzar las barreras para limitar la entrada de animales al campo, además de monitorear la presencia de heces o huellas y tomar acciones correctivas en caso de ser necesario', 37, 1)";
				//observaciones verificacion 38 Área libre de animales domesticos y silvestres
				insQry += ",(52, 'Se observaron animales prohibidos en la unidad de producción','Se recomienda reforzar las barreras físicas para limitar la entrada de animales al campo, así como reforzar el cumplimiento de las politicas de la empresa', 38, 1)";
				//observaciones verificacion 39 Área libre de encharcamientos
				insQry += ",(53, 'Se observaron encharcamientos en la unidad de producción que pueden atraer fauna nociva','Se recomienda evitar encharcamientos en la unidad de producción ya que pueden atraer fauna nociva', 39, 1)";
				//observaciones verificacion 40 Área libre de desechos de cosecha
				insQry += ",(54, 'Se observaron desechos de cosecha en exceso que pueden atraer fauna nociva','Se recomienda evitar acumulación de desechos de cosecha ya que pueden atraer fauna nociva', 40, 1)";
				//observaciones verificacion 41 Área libre de recipientes de sustancias químicas
				insQry += ",(55, 'Se observaron recipientes con sustancias químicas fuera de los almacenes','Se recomienda colocar los recipientes con sustancias químicas o sus desechos en los almacenes que correspondan y lejos del alcance de cualquier trabajador', 41, 1)";
				//observaciones verificacion 42 Material en desuso ordenado y separado del área productiva
				insQry += ",(56, 'Se observó que el área de material en desuso no esta delimitada o identificada, en orden y fuera del área productiva','Se recomienda delimitar y/o identificar el área de material en desuso además de mantenerla en orden para evitar que sea madriguera de fauna nociva', 42, 1)";
				//observaciones verificacion 43 Almacén cerrado
				insQry += ",(57, 'Se observó abierto el almacen de agroquímicos de tal manera que cualquiera puede tener acceso a los productos','Se recomienda mantener cerrado con llave el almacen de agroquímicos y designar a un responsable a su cargo', 43, 1)";
				//observaciones verificacion 44 Almacén señalizado peligro, telefonos de emergencia, no comer, no fumar, no beber, prohibido ingreso a mujeres embarazadas y menores
				insQry += ",(58, 'Faltan señalamientos en el almacen de agroquímicos','Se recomienda colocar señalamientos en el almacen de agroquímicos alusivos a la peligrosidad, que indiquen que se prohibe fumar y beber, que se prohibe la entrada a mujeres embarazadas y menores, telefonos de emergencia', 44, 1)";
				//observaciones verificacion 45 Área ventilada
				insQry += ",(59, 'El almacen de agroquímicos no cuenta con ventilación','Se recomienda mantener ventilado el almacen de agroquímicos', 45, 1)";
				//observaciones verificacion 46 Cumplimiento de características de construcción no flamables
				insQry += ",(60, 'El almacén de agroquímicos no esta construido con materiales no flamables','Se recomienda contar con un almacen de agroquímicos construido con materiales no flamables', 46, 1)";
				//observaciones verificacion 47 Insumos acomodados
				insQry += ",(61, 'Se observó que los insumos están mal acomodados en los estantes','Se recomienda acomodar los polvos hasta arriba de los estantes, granulados en medio y líquidos abajo, además de mantener los plaguicidas en sus envases originales', 47, 1)";
				//observaciones verificacion 48 Material para contención de derrames
				insQry += ",(62, 'El almacen no cuenta con material para contención de derrames','Se recomienda que el almacen de agroquímicos cuente con material para contener derrames como pala, escoba, recogedor y arena o material inerte', 48, 1)";
				//observaciones verificacion 49 Bitácora de entradas y salidas
				insQry += ",(63, 'El almacen no tiene actualizada la bitacora de entradas y salidas','Se recomienda mantener actualizada la bitacora de entradas y salidas de material del almacen', 49, 1)";
				//observaciones verificacion 50 Área techada
				insQry += ",(64, 'El área de envases vacíos no esta techada','Se recomienda que el almacen de envases vacíos este techado o se evite la contaminación del suelo por lixiviados', 50, 1)";
				//observaciones verificacion 51 Área cerrada
				insQry += ",(65, 'El área de envases vacíos no esta cerrada','Se recomienda que el almacen de envases vacíos de agroquímicos este cerrado y se evite su acceso a cualquier personal', 51, 1)";
				//observaciones verificacion 52 Área señalizada
				insQry += ",(66, 'El área de envases vacíos no esta señalizada','Se recomienda señalizar el área de envases vacíos de agroquímicos con letreros que identifiquen el área e indiquen peligro', 52, 1)";
				//observaciones verificacion 53 Almacen limpio sin que los envases excedan su capacidad
				insQry += ",(67, 'Se observó que el almacen de envases vacios esta lleno','Se recomienda enviar los envases vacíos  triplemente lavados al centro de acopio más cercano', 53, 1)";
				//observaciones verificacion 54 Envases triplementa lavados y perforados, en bolsas transparentes cuando aplique
				insQry += ",(68, 'Se observaron envases sucios o sin perforado o a granel','Se recomienda almacenar los envases triplemente lavados, perforados y en bolsas de plástico transparente los envases de 1 lt', 54, 1)";
				//observaciones verificacion 55 Bitacora de entradas y salidas de envases
				insQry += ",(69, 'El almacen de envases vacíos no cuenta con bitácora de entradas y salidas','Se recomienda contar con bitacora de entradas y salidas del almacén de envases vacíos de agroquímicos', 55, 1)";
				//observaciones verificacion 56 Transporte limpio
				insQry += ",(70, 'Se observó el transporte visiblemente sucio','Se recomienda establecer y/o mantener un programa  de limpieza del transporte y registrarlo', 56, 1)";
				//observaciones verificacion 57 Transporte de material de facil limpieza
				insQry += ",(71, 'Se observó que el producto se transporta en contacto con superficies de dificil limpieza','Se recomienda transportar el producto en contacto con superficies de facil limpieza ', 57, 1)";
				//observaciones verificacion 58 Precauciones para el transporte de campo a empaque
				insQry += ",(72, 'Se observó que no se toman precauciones para transportar el producto del campo al empaque','Se recomienda tapar el producto o tomar precauciones al transportarlo del campo al empaque para evitar su contaminación', 58, 1)";
				//observaciones verificacion 59 Presencia de barreras físicas (cerco, bordo, área buffer, etc)
				insQry += ",(73, 'Se observó que la unidad de producción no cuenta con barreras físicas','Se recomienda establecer barreras físicas para disminuir los riesgos de contaminación, pueden ser cercos vivos, alambrado, bordos, áreas buffer que demuestren su eficacia', 59, 1)";
				//observaciones verificacion 60 Barreras físicas en buen estado
				insQry += ",(74, 'Se observó que hace falta mantenimiento en las barreras físicas','Se recomienda dar mantenimiento al cerco para disminuir el riesgo de contaminación del área productiva', 60, 1)";
				//observaciones verificacion 61 Estación de lavado de manos con insumos
				insQry += ",(75, 'Se observó falta de jabon','Se recomienda suministrar jabon a los lavamanos de la aduana', 61, 1)";
				insQry += ",(76, 'Se observó falta de toallas de papel','Se recomienda suministrar toallas de papel a los lavamanos de la aduana', 61, 1)";
				insQry += ",(77, 'Se observó falta de agua potable','Se recomienda suministrar con agua potable a los lavamanos de la aduana', 61, 1)";
				insQry += ",(78, 'Se observó falta de gel antibacterial','Se recomienda suministrar gel antibacterial en la aduana', 61, 1)";
				//observaciones verificacion 62 Señalización en la aduana
				insQry += ",(79, 'Se observó falta de señalamientos en el área de aduana','Se recomienda colocar señalamientos referentes al lavado de manos y buenas prácticas de manejo en el área de aduana', 62, 1)";
				//observaciones verificacion 63 Prácticas de personal
				insQry += ",(80, 'El personal no se lava  las manos adecuadamente','Se recomienda reforzar la capacitación al personal sobre el lavado de manos', 63, 1)";
				insQry += ",(81, 'El personal no se desinfecta las manos','Se recomienda reforzar la capacitación al personal sobre la desinfección de manos', 63, 1)";
				insQry += ",(82, 'Al personal no se le proporciona cofia y cubrebocas','Se recomienda proporcionar cofia y cubrebocas al personal', 63, 1)";
				//observaciones verificacion 64 Instalación general de empaque cerrada
				insQry += ",(83, 'Se observó que el empaque tiene orificios en algunos lugares que permiten el ingreso de fauna','Se recomienda tapar los orificios del empaque para evitar el ingreso de fauna nociva', 64, 1)";
				//observaciones verificacion 65 Accesos al empaque cerrados o protegidos
				insQry += ",(84, 'Se observó que las puertas y/o accesos al empaque se mantienen abiertas sin protección','Se recomienda mantener cerradas las puertas y accesos al empaque o colocar protección como cortinas hawaianas', 65, 1)";
				//observaciones verificacion 66 Limpieza de pisos
				insQry += ",(85, 'Se observó basura en el piso','Se recomienda mantener el programa de limpieza el área de empaque', 66, 1)";
				insQry += ",(86, 'Se observaron encharcamientos ','Se recomienda evitar encharcamientos en el área de empaque', 66, 1)";
				insQry += ",(87, 'Se observaron restos de producto en el piso','Se recomienda mantener libre de restos de producto el piso del empaque y desecharlo correctamente', 66, 1)";
				//observaciones verificacion 67 Limpieza de paredes
				insQry += ",(88, 'Se observaron las paredes sucias','Se recomienda mantener las paredes del empaque limpias y seguir un plan de limpieza constante', 67, 1)";
				//observaciones verificacion 68 Limpieza de techos
				insQry += ",(89, 'Se observaron los techos sucios','Se recomienda mantener el techo del empaque limpio y seguir un plan de limpieza constante', 68, 1)";
				insQry += ",(90, 'Se observaron telarañas en el techo','SE recomienda mantener limpio el empaque y retirar las telarañas de manera permanente', 68, 1)";
				//observaciones verificacion 69 Lámparas protegidas
				insQry += ",(91, 'Se observaron lámparas sin protección','Se recomienda colocar protección a las lámparas para evitar contaminación en caso de estallamiento', 69, 1)";
				//observaciones verificacion 70 Control de plagas
				insQry += ",(92, 'Se observaron trampas sucias ','Se recomienda mantener limpias las trampas para roedores y/o insectos', 70, 1)";
				insQry += ",(93, 'No se lleva a cabo el monitoreo de plagas','Se recomenda llevar a cabo el monitoreo de plagas', 70, 1)";
				insQry += ",(94, 'Las trampas no estan identificadas ','Se recomienda identificar las trampas mediante señalización y un croquis establecido', 70, 1)";
				insQry += ",(95, 'No se cuenta con trampas mecanicas en el interior del empaque','Se recomienda contar con trampas mecanicas en el interior del empaque', 70, 1)";
				//observaciones verificacion 71 Señalización de Buenas Prácticas de Manejo
				insQry += ",(96, 'No se cuenta con señalización sobre buenas prácticas de manejo','Se recomienda mantener señalización suficiente y visible sobre las buenas prácticas de manejo en el empaque', 71, 1)";
				//observaciones verificacion 72 Almacén de material de empaque limpio
				insQry += ",(97, 'El almacen del material de empaque esta sucio','Se recomienda manter limpia el área de almacenamiento de material de empaque', 72, 1)";
				insQry += ",(98, 'El almacen de material de empaque no cuenta con espacio entre el cartón y las paredes','Se recomienda mantener una distancia de 45 cms al menos entre las cajas de carton y las paredes donde se almacena el material de empaque', 72, 1)";
				//observaciones verificacion 73 Almacén de sustancias desinfectantes cerrado
				insQry += ",(99, 'El almacén de sustancias desinfectantes no se mantiene cerrado','Se recomienda mantener cerrado el almacén de sustancias desinfectantes', 73, 1)";
				//observaciones verificacion 74 Almacén de sustancias desinfectantes señalizado
				insQry += ",(100, 'El almacén de sustancias desinfectantes no esta señalizado','Se recomienda señalizar el almacén de sustancias desinfectantes, peligro, no comer, no beber, solo personal autorizado', 74, 1)";
				//observaciones verificacion 75 Utensilios de limpieza identificados por áreas
				insQry += ",(101, 'Se observó que los utensilios de limpieza no están identificados por áreas','Se recomienda identificar a los utensilios de limpieza mediante un código de colores que los distinga por áreas', 75, 1)";
				//observaciones verificacion 76 Uso de los utensilios de limpieza
				insQry += ",(102, 'Se observó que los utensilios de limpieza se utilizan en un área diferente a la que estan designados','Se recomienda capacitar al personal en el código de colores de los utensilios de limpieza y mantenerlos en el área a la que fueron designados', 76, 1)";
				//observaciones verificacion 77 Área de objetos personales
				insQry += ",(103, 'Se observó que no se tiene un área designada para los objetos personales separada del área de empacado','Se recomienda designar un área para objetos personales fuera del área de empacado', 77, 1)";
				//observaciones verificacion 78 Baños limpios
				insQry += ",(104, 'Se observaron baños sucios y con mal olor','Se recomienda vigilar que se cumpla adecuadamente la higiene de los baños y si es necesario incrementar su frecuencia', 78, 1)";
				//observaciones verificacion 79 Baños con insumos
				insQry += ",(105, 'Se observó falta de papel sanitario','Se recomienda suministrar papel sanitario en los baños', 79, 1)";
				//observaciones verificacion 80 Baños sin fugas
				insQry += ",(106, 'Se observaron fugas en el sanitario','Se recomienda reparar las fugas del sanitario', 80, 1)";
				//observaciones verificacion 81 Bote de basura sanitarios
				insQry += ",(107, 'Se observó falta de bote de basura con bolsa plástica','Se recomienda colocar bote de basura con bolsa plástica en sanitario', 81, 1)";
				insQry += ",(108, 'Se observó bote de basura excesivamente lleno','Se recomienda vaciar frecuentemente el bote de basura ', 81, 1)";
				//observaciones verificacion 82 Lavamanos con insumos
				insQry += ",(109, 'Se observó falta de jabon','Se recomienda suministrar jabon a los sanitarios', 82, 1)";
				insQry += ",(110, 'Se observó falta de toallas de papel','Se recomienda suministrar toallas de papel a los sanitarios', 82, 1)";
				insQry += ",(111, 'Se observó falta de agua potable','Se recomienda suministrar con agua potable a los sanitarios', 82, 1)";
				insQry += ",(112, 'Se observó falta de gel antibacterial','Se recomienda suministrar gel antibacterial en los sanitarios', 82, 1)";
				//observaciones verificacion 83 Ubicación adecuada
				insQry += ",(113, 'Se observa que los sanitarios se orientan hacia el área de empaque','Se recomienda que los sanitarios se ubiquen de manera que las puertas no tengan acceso directo al área de empacado', 83, 1)";
				//observaciones verificacion 84 Señalamientos
				insQry += ",(114, 'Se observó que los baños no están diferenciados por sexo','Se recomienda diferenciar los baños por sexo', 84, 1)";
				insQry += ",(115, 'Se observó que falta señalización sobre el lavado de manos','Se recomienda señalizar los baños con la práctica del lavado de manos ', 84, 1)";
				//observaciones verificacion 85 Limpieza de patios
				insQry += ",(116, 'Se observó basura en los alrededores del empaque','Se recomienda mantener un programa de limpieza en los alrededores del empaque y capacitar al personal', 85, 1)";
				//observaciones verificacion 86 Personal limpio
				insQry += ",(117, 'Se observó falta de higiene en el personal','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 86, 1)";
				//observaciones verificacion 87 Personal sin joyeria
				insQry += ",(118, 'Se observó personal portando joyería ','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 87, 1)";
				//observaciones verificacion 88 Vestimenta adecuada
				insQry += ",(119, 'Se observó personal que no cumple con la vestimenta adecuada (manga larga, pantalones, zapatos cerrados)','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 88, 1)";
				//observaciones verificacion 89 Uso correcto de cofia y cubre bocas
				insQry += ",(120, 'Se observó personal utilizando incorrectamente la cofia','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 89, 1)";
				insQry += ",(121, 'Se observó personal utilizando incorrectamente el cubre bocas','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos de higiene', 89, 1)";
				//observaciones verificacion 90 Agua potable  y vasos disponibles
				insQry += ",(122, 'Personal compartiendo vasos para beber','Se recomienda reforzar la capacitación al personal y/o proporcionarle recipientes para beber', 90, 1)";
				insQry += ",(123, 'No se asegura que el agua sea potable','Se recomienda contar con análisis mb de la fuente de agua y bitacora de lavado de contenedores cuando aplique', 90, 1)";
				//observaciones verificacion 91 Cumplimiento del reglamento de la empresa
				insQry += ",(124, 'Se observó personal incumpliendo el reglamento de la empresa','Se recomienda reforzar la capacitación al personal o revisión diaria para evitar incumplimientos del reglamento', 91, 1)";
				//observaciones verificacion 92 Bandas de empaque visiblemente limpias
				insQry += ",(125, 'Se observaron sucias las bandas de empaque','Se recomienda establecer o incrementar la frecuencia necesaria para mantener las bandas de empaque limpias y desinfrectadas', 92, 1)";
				//observaciones verificacion 93 Bancos de recepción visiblemente limpios
				insQry += ",(126, 'Se observaron sucios los bancos de recepción','Se recomienda establecer o incrementar la frecuencia necesaria para mantener los bancos de recepción limpios y desinfrectados', 93, 1)";
				//observaciones verificacion 94 Los bancos de recepción sean de material de fácil limpieza
				insQry += ",(127, 'Se observó que el material de los bancos de recepción no es de fácil limpieza','Se recomienda que el material de los bancos de recepción sea de fácil limpieza, como acero inoxidable, plástico, etc. no utilizar madera', 94, 1)";
				//observaciones verificacion 95 Los bandas de empaque sean de material de fácil limpieza
				insQry += ",(128, 'Se observó que el material de las bandas de empaque no es de fácil limpieza','Se recomienda que el material de las bandas de empaque sea de fácil limpieza, como acero inoxidable, plástico, etc. no utilizar madera', 95, 1)";
				//observaciones verificacion 96 Cepillos visiblemente limpios
				insQry += ",(129, 'Se observaron los cepillos con suciedad acumulada','Se recomienda establecer o incrementar la frecuencia necesariade limpieza para mantener los cepillos limpios ', 96, 1)";
				//observaciones verificacion 97 Utensilios de corte visiblemente limpios
				insQry += ",(130, 'Herramientas de corte sucias','Se recomienda establecer o incrementar la frecuencia necesaria de limpieza dpara mantener las herramientas de corte limpias', 97, 1)";
				//observaciones verificacion 98 Registro de lavado y desinfección de  equipo
				insQry += ",(131, 'Se observó que no llena adecuadamente el registro de lavado y desinfección de equipo','Se recomienda reforzar la capacitación del personal para el llenado de registros de lavado y desinfección', 98, 1)";
				//observaciones verificacion 99 El desinfectante utilizado en el lavado de producto mantiene la concentración deseada
				insQry += ",(132, 'Se observó que no se mantiene la concentración requerida del desinfectante en el agua de lavado de producto','Se recomienda monitorear adecuadamente la concentración del desinfectante y registrarlo', 99, 1)";
				//observaciones verificacion 100 El desinfectante utilizado mantiene la concentración deseada
				insQry += ",(133, 'Se observó que no se monitorea la concentración del desinfectante adecuadamente','Se recomienda reforzar la capacitación del personal en monitoreo de desinfectantes', 100, 1)";
				//observaciones verificacion 101 El área de armado de cajas esta diseñada de tal manera que el material de empaque no tiene contacto directo con el suelo o superficies sucias
				insQry += ",(134, 'Se observó que las cajas armadas tienen contacto directo con el suelo o superficies sucias','Se recomienda evitar que las cajas de empaque tengan contacto directo con el suelo y desecharlas si esto llegara a ocurrir', 101, 1)";
				//observaciones verificacion 102 Las cajas de empaque se mantienen protegidas antes de su uso
				insQry += ",(135, 'Se observaron cajas de empaque sin ninguna protección ','Se recomienda mantener protegidas las cajas de empaque para evitar que se contaminen', 102, 1)";
				//observaciones verificacion 103 Se tiene control de trazabilidad en las cajas de empaque
				insQry += ",(136, 'Se observó que no se tiene control de la trazabilidad en las cajas de producto ya empacado','Se recomienda comunicar a través de un medio impreso (etiquetas, papeletas, sellos, código de barras, entre otros) un código que indique el lote y origen del producto en las cajas de empaque', 103, 1)";
				//observaciones verificacion 104 No se utilice madera en el empacado
				insQry += ",(137, 'Se observó que se utiliza madera para empacar el producto','Se recomienda evitar el uso de madera para empacado del producto ó en su caso justificar el mercado destino', 104, 1)";
				//observaciones verificacion 105 Se tiene control de trazabilidad en los pallets
				insQry += ",(138, 'Se observó que no se tiene control de la trazabilidad en los pallets ya armados con producto','Se recomienda comunicar a través de un medio impreso (etiquetas, papeletas, sellos, código de barras, entre otros) un código que indique el lote y origen del producto en los pallets', 105, 1)";
				//observaciones verificacion 106 Se cuenta con registro de la temperatura del cuarto frio
				insQry += ",(139, 'No se tiene registró de la temperatura en el cuarto frio','Se recomienda mantener un registro de la temperatura del cuarto frio', 106, 1)";
				//observaciones verificacion 107 Señalamientos de control de ingreso de personal al área de almacenamiento
				insQry += ",(140, 'Se observó que no se tienen señalamientos de prohibido el paso al área de almacenamiento del producto o cuarto frio','Se recomienda instalar un letrero de prohibido el paso al areá de almacenamiento de producto o cuarto frío', 107, 1)";
				//observaciones verificacion 108 El área de almacenamiento del producto está señalizada
				insQry += ",(141, 'Se observó que no esta señalizada el área de almacenamiento de producto o cuarto frio','Se recomienda mantener señalizada el área de almacenamiento de producto o cuarto frío', 108, 1)";
				//observaciones verificacion 109 El área de almacenamiento del producto está libre de encharcamientos
				insQry += ",(142, 'Se observaron encharcamientos en el área de almacenamiento de producto o cuarto frío','Se recomienda evitar encharcamientos en el área de almacenamiento de producto o cuarto frío', 109, 1)";
				//observaciones verificacion 110 El área de almacenamiento esta limpia
				insQry += ",(143, 'Se observó que hace falta limpieza en el área de almacenamiento de producto o cuarto frío','Se recomienda establecer y dar seguimiento a un programa de limpieza del área de almacenamiento de producto o cuarto frío que evite que se observe sucio', 110, 1)";
				//observaciones verificacion 111 El área de almacenamiento del producto cuenta con control de plagas
				insQry += ",(144, 'No se cuenta con control de plagas en el área de almacenamiento de producto o cuarto frío','Se recomienda contar con trampas mecánicas en el área de almacenamiento de producto o cuarto frío', 111, 1)";
				//observaciones verificacion 112 El producto no se almacena debajo del equipo de refrigeración
				insQry += ",(145, 'Se observó que el producto se almacena debajo del equipo de refrigeración','Se recomienda dar mantenimiento al equipo de refrigeración y evitar en lo posible almacenar el producto debajo de este', 112, 1)";
				//observaciones verificacion 113 Pozo ubicado a 30 mts de fuentes de contaminación según NOM-003-CNA
				insQry += ",(146, 'Se observó que a menos de 30 metros hay una posible fuente de contaminación de acuerdo al la NOM-003-CNA','Se recomienda eliminar las fuentes potenciales de contaminación cercanas a la fuente de agua y/o asegurarse que el agua cumple con los parametros de agua potable', 113, 1)";
				//observaciones verificacion 114 Pozo con cerco perimetral de al menos 3x3 mts
				insQry += ",(147, 'Falta cerco al pozo o no cumple con la distancia requerida','Se recomienda contar con cerco perimetral en el pozo de al menos 3 x 3 mts', 114, 1)";
				//observaciones verificacion 115 Área de pozo libre de maleza
				insQry += ",(148, 'Se observó maleza en el área de pozo','Se recomienda limpiar la maleza del área del pozo', 115, 1)";
				//observaciones verificacion 116 Área de pozo libre de fugas de aceite
				insQry += ",(149, 'Se observaron fugas de aceite en el cabezal del pozo','Se recomienda reparar las fugas de aceite del área del pozo', 116, 1)";
				//observaciones verificacion 117 Área de pozo señalizada
				insQry += ",(150, 'Faltan señalamientos al pozo','Se recomienda colocar señalamientos en el área de pozo referentes a peligro, prohibido el paso y aquellos alusivos a prácticas de higiene', 117, 1)";
				//observaciones verificacion 118 Pilas limpias y tapadas
				insQry += ",(151, 'La pila de distribución de agua no esta tapada  y limpia','Se recomienda tapar y mantener limpia la pila de distribución de agua', 118, 1)";
				//observaciones verificacion 119 Pilas señalizadas
				insQry += ",(152, 'Faltan señalamientos en el área de la pila','Se recomienda señalizar el área de la pila de agua', 119, 1)";
				//observaciones verificacion 120 El agua utilizada en el empaque cumple con las especificaciones de agua potable
				insQry += ",(153, 'Los resultados de análisis microbiológidos del agua de empaque no cumplen con las especificaciones de la Norma oficial de agua potable','Se recomienda mantener la concentración de cloro requerida para el agua potable y asegurarse que se cumple con los parametros de calidad que indica la NOM-127- SSA1-1994, de ser necesario aplicar medidas correctivas y volver a tomar la muestra', 120, 1)";
				//observaciones verificacion 121 Análisis microbiologicos de la temporada
				insQry += ",(154, 'La empresa no ha realizado el monitoreo de presencia de contaminantes mb en el agua','Se recomienda realizar análisis microbiologicos para determinar al menos coliformes totales, fecales y e coli en la fuente de agua', 121, 1)";
				//observaciones verificacion 122 Análisis fisicoquímicos de la temporada
				insQry += ",(155, 'La empresa no ha realizado el monitoreo de presencia de contaminantes fq en el agua','Se recomienda realizar análisis de metales pesados a la fuente de agua', 122, 1)";
				// Ends the multi-row VALUES list. Every seed row above goes into this one
				// statement.
				insQry+=";";
			}

			// One execSQL per table, so the catalog is seeded entirely or not at all.
			db.execSQL(insQry);
			result = true;
		}catch(SQLiteException ex){
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Deletes one visit by id and returns true only when exactly one row was removed. Its
	 * visitas_detalle rows keep their visita_id and stay in the table, because no cascading delete
	 * is declared.
	 */
	public boolean eliminar(int id) {
		boolean result = false;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			String whereClause = " id=" + id;
			int regAffected = bd.delete("visitas", whereClause, null);
			bd.close();
			result = regAffected == 1;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	/**
	 * Returns the id and name of every row, sorted by the second selected column, name. The
	 * database is left open because the cursor reads from it, and the caller must close the
	 * cursor. It returns null if the query throws an SQLiteException, for example on a table
	 * without a name column.
	 */
	public Cursor selectFromTabla(String t)
	{
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT id, name from " + t  + " order by 2";
			crs = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}

/**
 * Looks up one row by id in the table named by Constants.cat_ubicaciones_name, with the id bound
 * as a parameter. A null id is bound as the text "null" by String.valueOf, which matches no row.
 */
public Cursor selectRecordFromUbicaciones(String id)
	{
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT * FROM " + Constants.cat_ubicaciones_name +" WHERE id = ?";
			crs = bd.rawQuery(qry, new String[]{String.valueOf(id)});
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}
	/**
	 * The key of a visit is its id, bound as a parameter.
	 */
	public Cursor selectRecordFromClave(String key)
	{
		String t = "visitas";
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			// At most one row comes back, because id is the primary key. An unknown key gives an
			// empty cursor, not null.
			qry = "SELECT * FROM " + t + " WHERE id = ?";
			crs = bd.rawQuery(qry, new String[]{String.valueOf(key)});
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}
	/**
	 * Same query and result as selectRecordFromClave.
	 */
	public Cursor selectRecordFromID(String key)
	{
		String t = "visitas";
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT * FROM " + t + " WHERE id = ?";
			crs = bd.rawQuery(qry, new String[]{String.valueOf(key)});
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}	
	/**
	 * General form of the id lookup. The table name is spliced into the SQL and only the id is
	 * bound, so the table must be a real table name.
	 */
	public Cursor selectRecordFromID(String table,String id)
	{
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT * FROM " + table + " WHERE id = ?";
			crs = bd.rawQuery(qry, new String[]{String.valueOf(id)});
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}	
	/**
	 * Returns every visitas row with the given status. For example, after regresarTodos, status 2
	 * returns the whole table. status is an int, so it is spliced in as digits only.
	 */
	public Cursor selectClavesPorStatus(int status)
	{
		String t = "visitas";
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
            	qry = "SELECT * FROM " + t + " WHERE status = " + status;
			crs = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}
	
	/**
	 * Returns the ids of every visit on the given date for the given production unit. fecha is
	 * text, so it matches only when both strings are exactly the same.
	 */
	public Cursor getIDFechaCampo(String Fecha,String IDCampo)
	{
		String t = "visitas";
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT id from " + t + " WHERE fecha = ? AND " + fldId + " = ?";
			crs = bd.rawQuery(qry, new String[]{String.valueOf(Fecha), String.valueOf(IDCampo)});
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}	

	/**
	 * Same filter plus a status, returning only the highest id, which is the newest visit because
	 * ids only grow. If visits 3 and 7 match, the cursor holds only 7. The bound status text is
	 * compared as a number, because the status column has INTEGER affinity.
	 */
	public Cursor getIDFechaCampo(String Fecha,String IDCampo, String Status)
	{
		String t = "visitas";
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT id from " + t + " WHERE fecha = ? AND " + fldId + " = ? AND status = ? ORDER BY 1 DESC LIMIT 1 ";
			crs = bd.rawQuery(qry, new String[]{String.valueOf(Fecha), String.valueOf(IDCampo), String.valueOf(Status)});
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}	
	
	/**
	 * Returns detail ids for one visit, narrowed further by the filter map. visita_id is compared
	 * with a quoted literal, and the column's INTEGER affinity turns '7' into 7 for the
	 * comparison. The filters are appended as more AND clauses.
	 */
	public Cursor getIDDetalleVerif(String id_reg,Map<String,String> filtros)
	{
		String t = "visitas_detalle";
		Cursor crs = null;
		String qry = "";
		// The SQL text is built before the try block, and apostrophes in id_reg are doubled so
		// that they stay inside the literal.
		qry = " SELECT id from " + t + " WHERE visita_id = '" + String.valueOf(id_reg).replace("'", "''") + "' ";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry += getFiltrosFromMap(filtros);
			crs = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}	

	/**
	 * Returns the id of the first row whose name equals Valor exactly, as a string. No match gives
	 * "", and an SQLiteException gives "-1". For example, ("cat_tipo_up", "Empaque") on the seed
	 * data returns "2".
	 */
	public String getIDPorValor(String Tabla,String Valor)
	{
		String ret = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			String qry = "SELECT id from " + Tabla + " WHERE name = '" + String.valueOf(Valor).replace("'", "''") + "' LIMIT 1 ";
			Cursor crs = bd.rawQuery(qry, null);
			// LIMIT 1 means this loop body runs at most once.
			if (crs.moveToFirst()) {
				do {
					ret = crs.getString(0);
				} while (crs.moveToNext());
			}
			crs.close();
		} catch (SQLiteException ex) {
			ex.printStackTrace();
			ret = "-1";
		}
		return ret;
	}	
	
	/**
	 * Reverse of getIDPorValor: it returns the name for an id. ("cat_tipo_up", "1") gives "Campo",
	 * an unknown id gives "", and an SQLiteException gives "-1".
	 */
	public String getValorPorID(String Tabla,String Valor)
	{
		String ret = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			String qry = "SELECT name from " + Tabla + " WHERE id = ? LIMIT 1 ";
			Cursor crs = bd.rawQuery(qry, new String[]{String.valueOf(Valor)});
			if (crs.moveToFirst()) {
				do {
					ret = crs.getString(0);
				} while (crs.moveToNext());
			}
			crs.close();
		} catch (SQLiteException ex) {
			ex.printStackTrace();
			ret = "-1";
		}
		return ret;
	}	
	/**
	 * Returns the company name of a production unit by joining through empresa_id. On the seed
	 * data, units 1 and 2 both give "PRUEBAS!". An unknown unit gives "", and an SQLiteException
	 * gives "-1".
	 */
	public String getEmpresaFromUP(String Valor)
	{
		String ret = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			String qry = "SELECT cat_empresas.name from cat_empresas INNER JOIN cat_unidad_produccion on cat_unidad_produccion.empresa_id = cat_empresas.id WHERE cat_unidad_produccion.id = ? LIMIT 1 ";
			Cursor crs = bd.rawQuery(qry, new String[]{String.valueOf(Valor)});
			if (crs.moveToFirst()) {
				do {
					ret = crs.getString(0);
				} while (crs.moveToNext());
			}
			crs.close();
		} catch (SQLiteException ex) {
			ex.printStackTrace();
			ret = "-1";
		}
		return ret;
	}

	/**
	 * Runs any SQL text with no parameters and returns true when execSQL raises no
	 * SQLiteException. The statement cannot return rows, so queries should use getCursorFromQuery.
	 */
	public boolean execute(String qry)
	{
		boolean ret = false;
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			bd.execSQL(qry);
			ret = true;
		}catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return ret;
	}
	/**
	 * Same query and result as selectFromTabla.
	 */
	public Cursor selectFromTable(String t)
	{
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT id, name from " + t  + " order by 2";
			crs = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}
	/**
	 * Returns a one-row, one-column cursor holding the row count. With status true, only rows
	 * whose status is 1 are counted. For example, the seeded cat_tipo_visita counts 5 either way.
	 */
	public Cursor getCountFromTable(String t,boolean status)
	{
		Cursor crs = null;
		String qry = "";
		String filter = "";
		if(status) filter = " AND status = 1 ";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			qry = "SELECT COUNT(1) FROM " + t  + " WHERE 1 = 1 " + filter;
			crs = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}

	/**
	 * Returns every row of the Constants.cat_ubicaciones_name table whose coordinates fall inside
	 * a box around Lat and Lon. Half the height of the box is Constants.distLat divided by 111000,
	 * and half the width is Constants.distLon divided by the same value.
	 */
	public Cursor getNearlyPoints(Double Lat,Double Lon)
	{
		// 111000 is roughly the length in meters of one degree of latitude. Dividing by it turns
		// meter distances into degrees: 500 gives about 0.0045 degrees. A degree of longitude is
		// shorter away from the equator, so at latitude 29 the same 0.0045 degrees east-west spans
		// only about 437 meters.
		Double grado = 111000d;
		Double distLat = Constants.distLat / grado;
		Double distLon = Constants.distLon / grado;
		String table_ubic = Constants.cat_ubicaciones_name;
		Cursor crs = null;
		String qry = "";
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			// BETWEEN includes both bounds, and the area is a rectangle, not a circle, so points
			// near a corner can be about 1.41 times the half-width away. The coordinate values are
			// spliced into the SQL as decimal text.
			qry = "SELECT id, name, longitud, latitud" +
					" FROM " + table_ubic +
					" WHERE longitud BETWEEN (" + Lon + " - " + distLon + " ) AND (" + Lon + " + " + distLon + " )" +
					"  AND latitud BETWEEN (" + Lat + " - " + distLat + " ) AND (" + Lat + " + " + distLat + " ) ";
			crs = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return crs;
	}

	/**
	 * General select. An empty or null campos means all columns. filtro is appended after WHERE 1
	 * = 1, so it must be empty or begin with AND; Java concatenates a null filtro as the text
	 * null.
	 */
	public Cursor SelectFromTabla(String tabla,String campos,String filtro)
	{
		Cursor c = null;
		String qry = "SELECT " + (campos == null || campos.compareTo("") == 0 ? "*" : campos) + " FROM " + tabla + " WHERE 1 = 1 " + filtro;
		try {
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, null);
		} catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return c;
	}
	public Cursor getColumns()
	{
		Cursor c = null;
		String qry = " PRAGMA table_info('visitas')";
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, null);
		}catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Counts the details of one visit. The visit id is the only bound parameter, and the filter
	 * pairs become quoted AND clauses. For example, id "7" with filters {status=1} counts the
	 * details of visit 7 whose status is 1.
	 */
	public Cursor getCountDetalle(String id,Map<String,String> filtros)
	{
		Cursor c = null;
		String qry = " SELECT count(1) FROM visitas_detalle WHERE visita_id = ?";
		qry += getFiltrosFromMap(filtros);
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(id)});
		}catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return c;
	}
	public Cursor getColumns(String tbl)
	{
		Cursor c = null;
		String qry = " PRAGMA table_info('" + tbl + "')";
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, null);
		}catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the table's column names as one comma-separated string, each with a leading space.
	 * For example, cat_tipo_up gives " id, name, status". A missing table gives "". It uses the
	 * readable database.
	 */
	public String getColumns(String tbl,boolean s)
	{
		String r = "";
		String qry = " PRAGMA table_info('" + tbl + "')";
		try{
			SQLiteDatabase bd = this.getReadableDatabase();
			Cursor c = bd.rawQuery(qry, null);
			if(c.moveToFirst()){
				do{
					r += " " + c.getString(c.getColumnIndex("name")) + ",";
				}while(c.moveToNext());
				// Removes the last comma. It runs only when at least one column was read, so an
				// empty result stays "".
				r=r.substring(0, r.length()-1);
			}
			c.close();
		}catch (SQLiteException ex) {
			ex.printStackTrace();
		}
		return r;
	}
	/**
	 * Runs any query text as given, with no parameters, and returns its cursor, or null on an
	 * SQLiteException. The caller closes the cursor.
	 */
	public Cursor getCursorFromQuery(String qry)
	{
		Cursor c = null;
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, null);
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Reads the names of table entries from the sqlite_master of the schema called my_db. It
	 * returns null on an SQLiteException.
	 */
	private Cursor getTablesFromDatabase()
	{
		Cursor c = null;
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			String qry = "SELECT name FROM my_db.sqlite_master WHERE type='table'";
			c = bd.rawQuery(qry, null);
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the verification points of one unit type, sorted by name, with the name column
	 * renamed Nombre. On the seed data, type "1" gives 8 rows.
	 */
	public Cursor getPuntosVerificacion(String tipo_up_id)
	{
		Cursor c = null;
		String qry = "SELECT id, name as Nombre FROM cat_puntos_verif WHERE tipo_up_id = ? ORDER BY name ";
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(tipo_up_id)});
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the verifications of one point, sorted by name. The column is not renamed here, so
	 * callers read it as name, not Nombre.
	 */
	public Cursor getVerificaciones(String punto_verif_id)
	{
		Cursor c = null;
		String qry = "SELECT id, name FROM cat_verificaciones WHERE punto_verif_id = ? ORDER BY name ";
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(punto_verif_id)});
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the observations of one verification, sorted by their text. The text is renamed
	 * Nombre so that it reads the same way as the points. On the seed data, verification "4" gives
	 * 3 rows.
	 */
	public Cursor getObservaciones(String verificacion_id)
	{
		Cursor c = null;
		String qry = "SELECT id, observacion as Nombre FROM cat_observaciones WHERE verificacion_id = ? ORDER BY observacion ";
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(verificacion_id)});
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the id and name of every row of a catalog, with name renamed Nombre. There is no
	 * ORDER BY, so the order of the rows is whatever SQLite produces.
	 */
	public Cursor getCursorCatalogo(String tbl)
	{
		Cursor c = null;
		String qry = "SELECT id, name as Nombre FROM " + tbl;
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			c = bd.rawQuery(qry, null);
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the earliest or latest visit date. maxmin is spliced in as the SQL function name, so
	 * it must be MAX or MIN. fecha is text, so the result is chronological only when the dates
	 * sort like yyyy-MM-dd.
	 */
	public String getDateLimit(String maxmin)
	{
		String s = null;
		String qry = "SELECT " + maxmin + "(fecha) as Fecha FROM visitas";
		try{
			SQLiteDatabase bd = this.getWritableDatabase();
			Cursor c = bd.rawQuery(qry, null);
			// An aggregate without GROUP BY always returns one row, so moveToFirst succeeds. On an
			// empty visitas table that row holds null, and s is null.
			if(c.moveToFirst()) s = c.getString(0);
			else{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				DateFormat df = DateFormat.getDateTimeInstance();
				String mydate = df.format(Calendar.getInstance().getTime());
				s = sdf.format(mydate).toString();
			}
			c.close();
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return s;
	}
	/**
	 * Turns each map entry into an AND clause comparing the column with a quoted value, with
	 * apostrophes doubled. Callers add the result after a WHERE clause. An empty map returns "",
	 * which leaves the query unchanged.
	 */
	public String getFiltrosFromMap(Map<String,String> filtros){
		//cada filtro de la lista se agrega con AND
		String fil = "";
		if(filtros.size() > 0){
			for(String key : filtros.keySet()){
				// Example: {status=1, verificacion_id=12} gives " AND status = '1'  AND
				// verificacion_id = '12' ". The pairs follow the map's iteration order, which does
				// not matter because they are joined with AND.
				fil += " AND " + key + " = '" + String.valueOf(filtros.get(key)).replace("'", "''") + "' ";
			}
		}
		return fil;
	}
	/**
	 * Returns one display row per matched detail of a visita. tipo_observacion_id 1 shows 'OK' and
	 * '-', 3 shows 'N/A' in both columns, and any other value shows the catalog observation and
	 * recommendation. The aliases contain spaces and dots, so they are quoted and callers must
	 * read the columns under exactly those names. The detail's own observation is joined by
	 * observacion_id, and OK and N/A details have none. The other, inner joins drop any detail
	 * whose referenced catalog row is absent.
	 */
	public Cursor getDetallesFromVisita(String visita_id)
	{
		Cursor c = null;
		// The unit type comes from the detail's own tipo_up_id, not from the production unit's.
		// The join to cat_unidad_produccion selects no columns, and only drops visits whose unit
		// row is missing.
		String qry = "SELECT VD.fechaHora as Fecha,TUP.name as Lugar,CPV.name as 'Punto de Verif.',CV.name as 'Verificación'," +
					"CASE WHEN VD.tipo_observacion_id = 1 THEN 'OK' WHEN VD.tipo_observacion_id = 3 THEN 'N/A' ELSE OBS.observacion END as 'Observ." + "'," +
					" CASE WHEN VD.tipo_observacion_id = 1 THEN '-' WHEN VD.tipo_observacion_id = 3 THEN 'N/A' ELSE OBS.recomendacion END as 'Recomend.' " +
					" FROM visitas AS V" +
					" INNER JOIN visitas_detalle AS VD ON VD.visita_id = V.id" +
					" INNER JOIN cat_verificaciones AS CV ON VD.verificacion_id = CV.id" +
					" LEFT JOIN cat_observaciones AS OBS ON OBS.id = VD.observacion_id" +
					" INNER JOIN cat_unidad_produccion AS CUP ON V.unidad_produccion_id = CUP.id" +
					" INNER JOIN cat_tipo_up AS TUP ON VD.tipo_up_id = TUP.id" +
					" INNER JOIN cat_puntos_verif AS CPV ON CV.punto_verif_id = CPV.id" +
					" WHERE V.id = ?";
		try{
			SQLiteDatabase bd = this.getReadableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(visita_id)});
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns every column of the row with that id in any table. The table name is spliced into
	 * the SQL and the id is bound. The result has at most one row for the tables created here.
	 */
	public Cursor getAllWithId(String tbl,String id)
	{
		Cursor c = null;
		String qry = "SELECT * FROM " + tbl + " WHERE id = ?";
		try{
			SQLiteDatabase bd = this.getReadableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(id)});
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns every detail row of one visit, in whatever order SQLite produces.
	 */
	public Cursor getAllDetallesWithMainId(String main_id)
	{
		Cursor c = null;
		String qry = "SELECT * FROM visitas_detalle WHERE visita_id = ?";
		try{
			SQLiteDatabase bd = this.getReadableDatabase();
			c = bd.rawQuery(qry, new String[]{String.valueOf(main_id)});
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
		}
		return c;
	}
	/**
	 * Returns the number of detail rows for a visit. The count is 0 when there are none and also
	 * when an SQLiteException is caught.
	 */
	public int getCuentaDetallesFromMain(String main_id)
	{
		int i = 0;
		String qry = "SELECT count(1) as cuenta FROM visitas_detalle WHERE visita_id = ?";
		try{
			SQLiteDatabase bd = this.getReadableDatabase();
			Cursor c = bd.rawQuery(qry, new String[]{String.valueOf(main_id)});
			if(c.moveToFirst())
			{
				// The value is read through the alias cuenta given in the query, so the alias and
				// this lookup have to be changed together.
				i = c.getInt(c.getColumnIndex("cuenta"))	;	
			}
			c.close();
		}catch(SQLiteException ex)
		{
			ex.printStackTrace();
			i = 0;
		}
		return i;
	}
	/**
	 * Returns the value of one column from the first row that matches every filter pair, or ""
	 * when no row matches. There is no try here, so a bad table or column name throws an exception
	 * straight to the caller.
	 */
	public String getColumnValueFromTable(String tbl,String fld,Map<String,String> fltr)
	{
		String qry = " SELECT " + fld + " FROM " + tbl + " WHERE 1 = 1 ";
		for(String key : fltr.keySet()) qry += " AND " + key  + " = '" + String.valueOf(fltr.get(key)).replace("'", "''") + "'";
		SQLiteDatabase bd = this.getReadableDatabase();
		Cursor c = bd.rawQuery(qry, null);
		String valor = "";
		if(c.moveToFirst())
		{
			// getColumnIndex looks up the column by its name in the result, so fld should be a
			// plain column name that appears as written.
			valor = c.getString(c.getColumnIndex(fld));
		}
		c.close();
		return valor;
	}
}
