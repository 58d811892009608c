package ixvilor.movil.inocuidad;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Starts the app in Robolectric from its launcher activity, as the README says: a device with an
 * IMEI, a GPS fix at the seeded units, then Actualizar ubicaciones against the server named by
 * -Dinocuidad.servidor. It prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void iniciar() {
		seleccion a = Pruebas.iniciar("356938035643809");
		System.out.println("lblInfoTop:  " + ((TextView) a.findViewById(R.id.lblInfoTop)).getText());
		System.out.println("lblUbicInfo: " + ((TextView) a.findViewById(R.id.lblUbicInfo)).getText());
		Pruebas.fijar(a, 29.076268, -110.941733, 5f);
		ListView lv = a.findViewById(R.id.listPoints);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) System.out.println("listPoints:  " + lv.getAdapter().getItem(i));
		System.out.println("Actualizar ubicaciones en " + Constants.URL_SERVIDOR + ": " + a.onOptionsItemSelected(new RoboMenuItem(R.id.optActualizarUbicaciones)));
		a = Pruebas.iniciar("356938035643809");
		System.out.println("lblUbicInfo: " + ((TextView) a.findViewById(R.id.lblUbicInfo)).getText());
	}
}
