package ixvilor.movil.inocuidad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * Helpers shared by the screens: device checks, messages, HTML tables of cursors, the visit
 * report, the nearby list and the catalog update from the server.
 */
public class FuncionesGenerales {
	Context cntxt;
	DBHelper dbH;

	public FuncionesGenerales(Context c) {
		cntxt = c;
		dbH = new DBHelper(c, "db_Inocuidad", null, 1);
	}

	/**
	 * The device's IMEI, or null when it has none or the app may not read it.
	 */
	public String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) cntxt.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getDeviceId();
		} catch (SecurityException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Only a device with an IMEI may run the app; the visits are signed with it.
	 */
	public boolean puedeEjecutar(Context c) {
		return new FuncionesGenerales(c).getIMEI() != null;
	}

	public void alert(String msg) {
		Toast.makeText(cntxt, msg, Toast.LENGTH_SHORT).show();
	}

	public void setMsg(String msg, TextView tv) {
		tv.setText(msg);
	}

	public void setMsg(String msg) {
		setMsg(msg, (TextView) ((Activity) cntxt).findViewById(R.id.lblInfoTop));
	}

	/**
	 * Both dates must be yyyy-MM-dd and ini may not come after fin; otherwise an alert says why.
	 */
	public boolean validaFecha(String ini, String fin) {
		if (ini.equals("") || fin.equals("")) {
			alert("Capture las dos fechas");
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		sdf.setLenient(false);
		try {
			if (sdf.parse(ini).after(sdf.parse(fin))) {
				alert("La fecha inicial es posterior a la final");
				return false;
			}
		} catch (ParseException ex) {
			alert("Las fechas deben tener la forma aaaa-mm-dd");
			return false;
		}
		return true;
	}

	/**
	 * A whole HTML page with the cursor as a table. opc[0] names the status column, whose value
	 * becomes each row's class; opc[1] names the bridge method that each row's link calls with
	 * the row's first column.
	 */
	public String getHTMLTableFromCursor(Cursor c, String style, String... opc) {
		StringBuilder html = new StringBuilder("<html><head>" + style + "</head><body><table><tr>");
		for (String col : c.getColumnNames()) html.append("<th>").append(TextUtils.htmlEncode(col)).append("</th>");
		if (opc.length > 1) html.append("<th></th>");
		html.append("</tr>");
		int colStatus = (opc.length > 0) ? c.getColumnIndex(opc[0]) : -1;
		if (c.moveToFirst()) {
			do {
				html.append("<tr");
				if (colStatus >= 0) html.append(" class='").append(TextUtils.htmlEncode(String.valueOf(c.getString(colStatus)))).append("'");
				html.append(">");
				for (int i = 0; i < c.getColumnCount(); i++) {
					String val = c.getString(i);
					html.append("<td>").append(val == null ? "" : TextUtils.htmlEncode(val)).append("</td>");
				}
				if (opc.length > 1) html.append("<td><a href='#' onclick='Android.").append(opc[1]).append("(").append(c.getInt(0)).append(")'>").append(opc[1]).append("</a></td>");
				html.append("</tr>");
			} while (c.moveToNext());
		}
		c.close();
		return html.append("</table></body></html>").toString();
	}

	/**
	 * The report page of one visit: its header and one row per checklist item.
	 */
	public String getHTMLVALRPT(String id) {
		String encabezado = "";
		Cursor c = dbH.selectRecordFromID(id);
		if (c.moveToFirst()) {
			String up = c.getString(c.getColumnIndex("unidad_produccion_id"));
			encabezado = "<h3>" + TextUtils.htmlEncode(dbH.getEmpresaFromUP(up)) + "</h3>"
					+ "<p>Unidad de producción: " + TextUtils.htmlEncode(dbH.getValorPorID(Constants.cat_ubicaciones_name, up)) + "</p>"
					+ "<p>Fecha: " + TextUtils.htmlEncode(String.valueOf(c.getString(c.getColumnIndex("fechaHora")))) + "</p>"
					+ "<p>Tipo de visita: " + TextUtils.htmlEncode(dbH.getValorPorID("cat_tipo_visita", c.getString(c.getColumnIndex("tipo_visita_id")))) + "</p>";
		}
		c.close();
		return getHTMLTableFromCursor(dbH.getDetallesFromVisita(id), "").replace("<body>", "<body>" + encabezado);
	}

	/**
	 * Shows the page in a dialog. It may be called from the page's bridge, off the UI thread.
	 */
	public void showRpt(final Context c, final String html) {
		((Activity) c).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WebView wv = new WebView(c);
				wv.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
				new AlertDialog.Builder(c).setView(wv).setPositiveButton("Cerrar", null).show();
			}
		});
	}

	public void showAbout(Context c) {
		String version = "";
		try {
			version = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		new AlertDialog.Builder(c).setTitle(R.string.app_name).setMessage("Versión " + version).setPositiveButton("Cerrar", null).show();
	}

	/**
	 * c holds id, name, longitud, latitud. Row i of the result and of the list is the cursor's
	 * row i: its id, its name and its distance in metres from (lat, lon).
	 */
	public String[][] fillList(Cursor c, ListView lv, float lon, float lat) {
		String[][] arr = new String[c.getCount()][3];
		String[] filas = new String[c.getCount()];
		float[] dist = new float[1];
		int i = 0;
		if (c.moveToFirst()) {
			do {
				Location.distanceBetween(lat, lon, c.getDouble(3), c.getDouble(2), dist);
				arr[i][0] = c.getString(0);
				arr[i][1] = c.getString(1);
				arr[i][2] = String.valueOf(Math.round(dist[0]));
				filas[i] = arr[i][1] + " - " + arr[i][2] + " m";
				i++;
			} while (c.moveToNext());
		}
		lv.setAdapter(new ArrayAdapter<String>(cntxt, android.R.layout.simple_list_item_1, filas));
		return arr;
	}

	/**
	 * Every column of tbl goes into the map with an empty value.
	 */
	public void initializeMapFromTable(String tbl, Map<String,String> map) {
		Cursor c = dbH.getColumns(tbl);
		if (c.moveToFirst()) {
			do {
				map.put(c.getString(c.getColumnIndex("name")), "");
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Replaces the rows of t with the server's, ids kept. A failure throws before the table is
	 * touched or rolls the change back.
	 */
	public void updateTable(String t) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(Constants.URL_SERVIDOR + "catalogos/" + t).openConnection();
		if (con.getResponseCode() != HttpURLConnection.HTTP_OK) throw new Exception("El servidor respondió " + con.getResponseCode() + " para " + t);
		JSONArray filas = new JSONArray(new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		SQLiteDatabase db = dbH.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(t, null, null);
			for (int i = 0; i < filas.length(); i++) {
				JSONObject fila = filas.getJSONObject(i);
				ContentValues rec = new ContentValues();
				for (Iterator<String> it = fila.keys(); it.hasNext();) {
					String col = it.next();
					rec.put(col, fila.isNull(col) ? null : fila.getString(col));
				}
				db.insertOrThrow(t, null, rec);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
