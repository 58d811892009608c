/*
 * onCreate looks up the unit by its id, shows its name, its company and its distance from the fix
 * held in Constants.MAP_REG, and fills the visit type and checklist spinners. Choosing a point
 * reloads the verifications, and choosing a verification reloads the observations. fnGuardar
 * checks the selections, stores the visitas row on the first successful call only, then adds one
 * visitas_detalle row built in the shared MAP_REG_DET. fnTerminar counts the visit's items of type
 * 2 and writes that count with the new status. idVisita stays -1 until the visitas row exists, and
 * that value ties the three steps together.
 */
package ixvilor.movil.inocuidad;

import android.app.Activity;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Records a visit to one production unit, chosen in the list ("list", id_ubic) or read from its
 * QR ("qr", the unit's id). The first saved item stores the visitas row as Pendiente (3); each
 * save adds a visitas_detalle row; finishing marks the visit Por enviar (2).
 */
public class Registro extends Activity {
	DBHelper dbH;
	FuncionesGenerales func;
	/**
	 * distancia stays empty when no distance can be worked out, and the same value is written to
	 * the visit and to each item.
	 */
	String idUP, tipoUP, distancia = "";
	/**
	 * Stays -1 until fnGuardar stores the visitas row, then holds that row's id; it is the only
	 * sign here that the visit exists.
	 */
	long idVisita = -1;
	/**
	 * Counts only the items whose insert succeeded.
	 */
	int puntos = 0;
	/**
	 * Each array holds the ids of its spinner's rows in display order, so index i of the array is
	 * row i of the spinner.
	 */
	String[] idsTipoVisita, idsPunto, idsVerificacion, idsObservacion;
	Spinner cboTipoVisita, cboPunto, cboVerificacion, cboObservacion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// permitAll lifts the thread policy checks, so the database reads below run on the UI
		// thread without StrictMode reporting them.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registro);
		func = new FuncionesGenerales(this);
		dbH = new DBHelper(getApplicationContext(), "db_Inocuidad", null, 1);

		// A QR carries the id as a string, while the list passes an int, and a missing extra
		// becomes 0.
		if ("qr".equals(getIntent().getStringExtra("method"))) idUP = getIntent().getStringExtra("qr");
		else idUP = String.valueOf(getIntent().getIntExtra("id_ubic", 0));
		Cursor c = dbH.selectRecordFromUbicaciones(idUP);
		// An unknown id closes the screen at once, and the return keeps the rest of onCreate from
		// reading an empty cursor.
		if (!c.moveToFirst()) {
			func.alert(getString(R.string.msg_up_no_encontrada));
			finish();
			return;
		}
		// The unit's type decides which checklist points are offered.
		tipoUP = c.getString(c.getColumnIndex("tipo_up_id"));
		((TextView) findViewById(R.id.lblUnidad)).setText(c.getString(c.getColumnIndex("name")));
		((TextView) findViewById(R.id.lblEmpresa)).setText(dbH.getEmpresaFromUP(idUP));
		try {
			float[] dist = new float[1];
			// Gives the distance in metres from the fix stored in MAP_REG to the unit. If the map
			// holds no parseable latitude or longitude, Double.valueOf throws and distancia stays
			// empty.
			Location.distanceBetween(Double.valueOf(Constants.MAP_REG.get(Constants.nomLatitud)), Double.valueOf(Constants.MAP_REG.get(Constants.nomLongitud)),
					c.getDouble(c.getColumnIndex("latitud")), c.getDouble(c.getColumnIndex("longitud")), dist);
			distancia = String.valueOf(dist[0]);
		} catch (Exception ex) { ex.printStackTrace(); }
		((TextView) findViewById(R.id.lblDistancia)).setText(getString(R.string.lblDistancia, distancia));
		c.close();

		cboTipoVisita = (Spinner) findViewById(R.id.cboTipoVisita);
		cboPunto = (Spinner) findViewById(R.id.cboPunto);
		cboVerificacion = (Spinner) findViewById(R.id.cboVerificacion);
		cboObservacion = (Spinner) findViewById(R.id.cboObservacion);
		idsTipoVisita = llenarSpinner(cboTipoVisita, dbH.getCursorCatalogo("cat_tipo_visita"));
		idsPunto = llenarSpinner(cboPunto, dbH.getPuntosVerificacion(tipoUP));
		// idsVerificacion and idsObservacion stay null until these listeners first run. Each new
		// selection replaces the rows and ids of the spinner below it.
		cboPunto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				idsVerificacion = llenarSpinner(cboVerificacion, dbH.getVerificaciones(idsPunto[i]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		cboVerificacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
				idsObservacion = llenarSpinner(cboObservacion, dbH.getObservaciones(idsVerificacion[i]));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Shows column 1 of c in the spinner and returns column 0, the ids, in the same order.
	 */
	private String[] llenarSpinner(Spinner s, Cursor c) {
		String[] ids = new String[c.getCount()];
		String[] nombres = new String[c.getCount()];
		// moveToPosition returns false past the last row, which ends the loop. An empty cursor
		// leaves both arrays empty and the spinner with no selection.
		for (int i = 0; c.moveToPosition(i); i++) {
			ids[i] = c.getString(0);
			nombres[i] = c.getString(1);
		}
		// Closed here because its values are already copied into the arrays.
		c.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nombres);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		return ids;
	}

	/**
	 * Saves the checked item; the first one also stores the visit.
	 */
	public void fnGuardar(View v) {
		Date ahora = new Date();
		// Both strings come from the same instant, so fecha is always the date part of fechaHora.
		String fecha = new SimpleDateFormat("yyyy-MM-dd").format(ahora);
		String fechaHora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ahora);
		int resultado = ((RadioGroup) findViewById(R.id.rgResultado)).getCheckedRadioButtonId();
		// Observación gives "2" and N/A gives "3". OK, or no checked button (id -1), gives "1".
		String tipoObs = (resultado == R.id.rbObservacion) ? "2" : (resultado == R.id.rbNA) ? "3" : "1";
		// An empty catalog leaves its spinner with nothing selected.
		if (cboTipoVisita.getSelectedItemPosition() < 0 || cboVerificacion.getSelectedItemPosition() < 0
				|| (tipoObs.equals("2") && cboObservacion.getSelectedItemPosition() < 0)) {
			func.alert("Elija el tipo de visita, la verificación y, con observación, cuál");
			return;
		}
		// Only the first successful save stores the visit, so the visit type chosen then is the
		// one kept; later changes to that spinner do not reach the visitas row.
		if (idVisita == -1) {
			// MAP_REG is static and shared with the screen that stored the fix, and these puts
			// overwrite values left by an earlier visit.
			Constants.MAP_REG.put("imei", func.getIMEI());
			Constants.MAP_REG.put("fecha", fecha);
			Constants.MAP_REG.put("fechaHora", fechaHora);
			Constants.MAP_REG.put("distancia_qr", distancia);
			Constants.MAP_REG.put("unidad_produccion_id", idUP);
			Constants.MAP_REG.put("tipo_visita_id", idsTipoVisita[cboTipoVisita.getSelectedItemPosition()]);
			Constants.MAP_REG.put("status", "3");
			idVisita = dbH.insertar("visitas", Constants.MAP_REG);
			// On failure idVisita is still -1, so no item is saved now and the next save tries to
			// store the visit again.
			if (idVisita == -1) {
				func.alert("No se pudo guardar la visita");
				return;
			}
		}
		Constants.MAP_REG_DET.put("visita_id", String.valueOf(idVisita));
		Constants.MAP_REG_DET.put("fecha", fecha);
		Constants.MAP_REG_DET.put("fechaHora", fechaHora);
		Constants.MAP_REG_DET.put("distancia_qr", distancia);
		Constants.MAP_REG_DET.put("tipo_up_id", tipoUP);
		Constants.MAP_REG_DET.put("punto_verif_id", idsPunto[cboPunto.getSelectedItemPosition()]);
		Constants.MAP_REG_DET.put("verificacion_id", idsVerificacion[cboVerificacion.getSelectedItemPosition()]);
		// Only an Observación item carries an observation id; the others store an empty one.
		Constants.MAP_REG_DET.put("observacion_id", tipoObs.equals("2") ? idsObservacion[cboObservacion.getSelectedItemPosition()] : "");
		Constants.MAP_REG_DET.put("tipo_observacion_id", tipoObs);
		Constants.MAP_REG_DET.put("status", "1");
		// The count rises only on a successful insert, but the message is shown either way.
		if (dbH.insertar("visitas_detalle", Constants.MAP_REG_DET) != -1) puntos++;
		func.alert(getString(R.string.msg_guardado, puntos));
	}

	/**
	 * Marks the visit Por enviar with its number of observations and closes the screen.
	 */
	public void fnTerminar(View v) {
		// With no saved item there is no visitas row, so the screen just closes.
		if (idVisita != -1) {
			Map<String,String> filtro = new HashMap<String,String>();
			filtro.put("tipo_observacion_id", "2");
			// Counts this visit's items of type 2. For example, one OK item and one Observación
			// item give num_observaciones 1.
			Cursor c = dbH.getCountDetalle(String.valueOf(idVisita), filtro);
			c.moveToFirst();
			Map<String,String> datos = new HashMap<String,String>();
			datos.put("status", "2");
			datos.put("num_observaciones", c.getString(0));
			c.close();
			dbH.modificar((int) idVisita, datos);
		}
		finish();
	}
}
