package ixvilor.movil.inocuidad;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.TextView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Sends every Por enviar (2) visit with its details to the server, one form post each, and marks
 * the visits the server accepts as Enviado (1).
 */
public class SubirDatos extends Activity {
	DBHelper dbH;
	FuncionesGenerales func;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subir_datos);
		func = new FuncionesGenerales(this);
		dbH = new DBHelper(getApplicationContext(), "db_Inocuidad", null, 1);
		TextView lblResultado = (TextView) findViewById(R.id.lblResultado);
		String msg;
		try {
			msg = getString(R.string.msg_enviadas, subir());
		} catch (Exception ex) {
			ex.printStackTrace();
			msg = getString(R.string.msg_error_servidor);
		}
		func.alert(msg);
		lblResultado.setText(msg);
	}

	/**
	 * The visits are read first, since modificar closes the database under an open cursor. id is
	 * the first column of visitas.
	 */
	private int subir() throws Exception {
		List<List<NameValuePair>> visitas = new ArrayList<List<NameValuePair>>();
		Cursor c = dbH.selectClavesPorStatus(2);
		while (c.moveToNext()) {
			List<NameValuePair> campos = campos(c, "");
			Cursor d = dbH.getAllDetallesWithMainId(c.getString(c.getColumnIndex("id")));
			while (d.moveToNext()) campos.addAll(campos(d, "detalles[" + d.getPosition() + "]"));
			d.close();
			visitas.add(campos);
		}
		c.close();
		int enviadas = 0;
		for (List<NameValuePair> campos : visitas) {
			String id = campos.get(0).getValue();
			JSONObject resp = new JSONObject(enviar(campos));
			if (resp.optBoolean("aceptada") && id.equals(resp.optString("id"))) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("status", "1"));
				if (dbH.modificar(Integer.valueOf(id), params)) enviadas++;
			}
		}
		return enviadas;
	}

	/**
	 * The current row as form fields; with a prefix, each name becomes prefix[column]. Reals are
	 * read as doubles, since getString keeps only six digits of them.
	 */
	private List<NameValuePair> campos(Cursor c, String prefijo) {
		List<NameValuePair> campos = new ArrayList<NameValuePair>();
		for (int i = 0; i < c.getColumnCount(); i++) {
			String nombre = prefijo.equals("") ? c.getColumnName(i) : prefijo + "[" + c.getColumnName(i) + "]";
			campos.add(new BasicNameValuePair(nombre, c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? String.valueOf(c.getDouble(i)) : c.getString(i)));
		}
		return campos;
	}

	private String enviar(List<NameValuePair> campos) throws Exception {
		StringBuilder cuerpo = new StringBuilder();
		for (NameValuePair p : campos) {
			if (cuerpo.length() > 0) cuerpo.append("&");
			cuerpo.append(URLEncoder.encode(p.getName(), "UTF-8")).append("=").append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(Constants.URL_SERVIDOR + "visitas").openConnection();
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = con.getOutputStream();
		os.write(cuerpo.toString().getBytes("UTF-8"));
		os.close();
		return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}
}
