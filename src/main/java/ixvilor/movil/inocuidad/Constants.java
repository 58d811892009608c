package ixvilor.movil.inocuidad;

import java.util.HashMap;
import java.util.Map;

/**
 * Values shared by the screens. MAP_REG and MAP_REG_DET hold the visitas row and the
 * visitas_detalle row being filled, keyed by column name.
 */
public class Constants {
	public static boolean isDebuggable = false;
	// The production units are the locations catalog, read from the table below.
	public static boolean cat_ubicaciones = true;
	public static String cat_ubicaciones_name = "cat_unidad_produccion";

	public static Map<String,String> MAP_REG = new HashMap<String,String>();
	public static Map<String,String> MAP_REG_DET = new HashMap<String,String>();

	public static String nomLatitud = "latitud";
	public static String nomLongitud = "longitud";
	public static String nomAccuracy = "accuracy";

	// Metres. A fix counts once its accuracy is at or below this value.
	public static float MIN_ACCURACY = 10F;
	// Half sides, in metres, of the box getNearlyPoints searches around the fix.
	public static double distLat = 555d;
	public static double distLon = 555d;

	// Base address of the company's server; the system property inocuidad.servidor replaces it.
	public static String URL_SERVIDOR = System.getProperty("inocuidad.servidor", "http://localhost:8080/");
}
