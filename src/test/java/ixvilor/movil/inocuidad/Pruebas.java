package ixvilor.movil.inocuidad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import servidor.ServidorInocuidad;

/** Test helpers: the app started as its launcher starts it, a GPS fix, a recorded visit, the server. */
class Pruebas {

	static seleccion iniciar(String imei) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
		Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(seleccion.class, lanzador).setup().get();
	}

	static void fijar(seleccion a, double lat, double lon, float precision) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(lat);
		loc.setLongitude(lon);
		loc.setAccuracy(precision);
		loc.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		ShadowLooper.idleMainLooper();
	}

	/** Starts the activity seleccion asked for last. */
	static <T extends android.app.Activity> T abrir(seleccion a, Class<T> clase) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		return Robolectric.buildActivity(clase, i).setup().get();
	}

	/**
	 * Unit 1 picked from the list after a fix at it, visit type Muestreo: an OK item and an
	 * Observación item (observación 5) on verificación 4, then finished.
	 */
	static Registro registrarVisita(seleccion a) {
		fijar(a, 29.076268, -110.941733, 5f);
		a.iniciarConSeleccion(1);
		Registro r = abrir(a, Registro.class);
		elegir(r, R.id.cboTipoVisita, "Muestreo");
		elegir(r, R.id.cboPunto, "ÁREA DE COSECHA");
		elegir(r, R.id.cboVerificacion, "Agua potable  y vasos disponibles");
		((RadioButton) r.findViewById(R.id.rbOK)).setChecked(true);
		r.fnGuardar(null);
		((RadioButton) r.findViewById(R.id.rbObservacion)).setChecked(true);
		elegir(r, R.id.cboObservacion, "Personal compartiendo vasos para beber");
		r.fnGuardar(null);
		r.fnTerminar(null);
		return r;
	}

	static void elegir(android.app.Activity a, int id, String texto) {
		Spinner s = a.findViewById(id);
		for (int i = 0; i < s.getCount(); i++) {
			if (texto.equals(s.getItemAtPosition(i))) s.setSelection(i);
		}
		ShadowLooper.idleMainLooper();
	}

	static DBHelper db() {
		return new DBHelper(RuntimeEnvironment.getApplication(), "db_Inocuidad", null, 1);
	}

	/** The first column of the first row of qry. */
	static String valor(String qry) {
		Cursor c = db().getCursorFromQuery(qry);
		c.moveToFirst();
		String v = c.getString(0);
		c.close();
		return v;
	}

	static long visita(String imei, String fecha, int status) {
		Map<String,String> m = new HashMap<String,String>();
		m.put("imei", imei);
		m.put("fecha", fecha);
		m.put("fechaHora", fecha + " 10:00:00");
		m.put("unidad_produccion_id", "1");
		m.put("status", String.valueOf(status));
		return db().insertar("visitas", m);
	}

	/** The stand-in server on a free loopback port, with the app pointed at it. */
	static ServidorInocuidad servidor(Path datos) throws Exception {
		ServidorInocuidad s = new ServidorInocuidad(0, datos, Files.createTempFile("recibidas", ".jsonl"));
		s.start();
		Constants.URL_SERVIDOR = "http://localhost:" + s.getPuerto() + "/";
		return s;
	}

	static ServidorInocuidad servidor() throws Exception {
		return servidor(Paths.get("stubs/datos"));
	}
}
