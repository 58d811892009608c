/*
 * Checks DBHelper's queries and writes against the seeded database that Pruebas.db opens. The
 * cases cover the box search around a fix; inserting, changing and removing visits; lookups by id,
 * date and unit; and the date range. They also cover the reseed on upgrade, the catalog lookups
 * and the detail counts. Several expectations rest on the seeded catalogs, such as two production
 * units near the test point and 155 observations.
 */
package ixvilor.movil.inocuidad;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	DBHelper db = Pruebas.db();

	/**
	 * Returns the row count and closes the cursor, so no assertion leaves a cursor open.
	 */
	private static int filas(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void getNearlyPointsBuscaEnUnaCaja() {
		// distLat = distLon = 555 m, 0.005 degrees on each side.
		assertEquals(2, filas(db.getNearlyPoints(29.076268, -110.941733)));
		// 29.081 is 0.004732 degrees north of the seeded point, inside the 0.005 box, while
		// 29.0815 is 0.005232 north and outside; -110.9370 and -110.9365 check the east side the
		// same way.
		assertEquals(2, filas(db.getNearlyPoints(29.081, -110.9370)));
		assertEquals(0, filas(db.getNearlyPoints(29.0815, -110.941733)));
		assertEquals(0, filas(db.getNearlyPoints(29.076268, -110.9365)));
	}

	@Test
	public void insertaModificaYEliminaVisitas() {
		Map<String,String> m = new HashMap<String,String>();
		m.put("id", "99");
		m.put("status", "3");
		assertEquals(1, db.insertar("visitas", m));
		List<NameValuePair> p = Arrays.<NameValuePair>asList(new BasicNameValuePair("status", "2"));
		assertEquals(2, db.insertar(p));
		// A column that does not exist makes both forms of insertar return -1.
		assertEquals(-1, db.insertar(Arrays.<NameValuePair>asList(new BasicNameValuePair("no_existe", "1"))));
		assertEquals(-1, db.insertar("visitas", Collections.singletonMap("no_existe", "1")));

		assertTrue(db.modificar(1, p));
		// An id with no row, such as 7, makes modificar report false.
		assertFalse(db.modificar(7, p));
		assertTrue(db.modificar(2, Collections.singletonMap("status", "1")));
		assertFalse(db.modificar(7, Collections.singletonMap("status", "1")));
		// Ordered by id, row 1 now has status 2 and row 2 has status 1.
		assertEquals("2,1", Pruebas.valor("SELECT group_concat(status) FROM (SELECT status FROM visitas ORDER BY id)"));

		assertTrue(db.eliminar(1));
		// A second removal of the same id finds no row and reports false.
		assertFalse(db.eliminar(1));
		assertEquals("1", Pruebas.valor("SELECT count(1) FROM visitas"));
	}

	@Test
	public void buscaVisitasPorClaveYPorFechaYUnidad() {
		long id = Pruebas.visita("1", "2026-12-01", 2);
		Pruebas.visita("1", "2026-12-01", 3);
		assertEquals(1, filas(db.selectRecordFromClave(String.valueOf(id))));
		assertEquals(2, filas(db.getIDFechaCampo("2026-12-01", "1")));
		// The extra "2" narrows the two visits of that date and unit to the one stored with status
		// 2.
		Cursor c = db.getIDFechaCampo("2026-12-01", "1", "2");
		assertTrue(c.moveToFirst());
		assertEquals(id, c.getLong(0));
		c.close();
	}

	@Test
	public void getDateLimitLeeLaPrimeraYLaUltimaFecha() {
		// With no visit stored yet, the limit is null.
		assertNull(db.getDateLimit("min"));
		Pruebas.visita("1", "2026-02-01", 2);
		Pruebas.visita("1", "2025-12-31", 2);
		// In the yyyy-MM-dd form, text order is date order, so the 2025 date is the minimum.
		assertEquals("2025-12-31", db.getDateLimit("min"));
		assertEquals("2026-02-01", db.getDateLimit("max"));
	}

	@Test
	public void onUpgradeBorraYVuelveASembrar() {
		Pruebas.visita("1", "2026-02-01", 2);
		// Emptying cat_empresas first shows that the upgrade seeds the catalogs again, while the
		// visits are dropped.
		db.execute("DELETE FROM cat_empresas");
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals("0", Pruebas.valor("SELECT count(1) FROM visitas"));
		assertEquals("PRUEBAS!", Pruebas.valor("SELECT name FROM cat_empresas"));
		assertEquals("155", Pruebas.valor("SELECT count(1) FROM cat_observaciones"));
	}

	@Test
	public void consultasDeCatalogos() {
		assertEquals("PRUEBAS!", db.getEmpresaFromUP("2"));
		assertEquals("", db.getEmpresaFromUP("9"));
		assertEquals("Muestreo", db.getValorPorID("cat_tipo_visita", "2"));
		// A quote in the value does not break the query, and with no such name the result is
		// empty.
		assertEquals("", db.getIDPorValor("cat_tipo_visita", "O'Brien"));
		// A table that does not exist gives -1 instead.
		assertEquals("-1", db.getIDPorValor("no_existe", "x"));
		assertEquals(8, filas(db.getPuntosVerificacion("1")));
		assertEquals(3, filas(db.getObservaciones("4")));
		Cursor c = db.getVerificaciones("13");
		c.moveToFirst();
		assertEquals("105", c.getString(0));
		c.close();

		// With status 0 on unit 2, the count taken with true leaves that unit out and gives 1.
		db.execute("UPDATE cat_unidad_produccion SET status = 0 WHERE id = 2");
		c = db.getCountFromTable("cat_unidad_produccion", true);
		c.moveToFirst();
		assertEquals(1, c.getInt(0));
		c.close();
		// The value is quoted, and its single quote is doubled.
		assertEquals(" AND name = 'O''Brien' ", db.getFiltrosFromMap(Collections.singletonMap("name", "O'Brien")));
	}

	@Test
	public void getCountDetalleCuentaSoloLosFiltrados() {
		Map<String,String> d = new HashMap<String,String>();
		d.put("visita_id", "1");
		// Four items are stored, two of them of type 2: the filtered count sees those two and the
		// unfiltered count sees all four.
		for (String tipo : new String[]{"1", "2", "2", "3"}) {
			d.put("tipo_observacion_id", tipo);
			db.insertar("visitas_detalle", d);
		}
		Cursor c = db.getCountDetalle("1", Collections.singletonMap("tipo_observacion_id", "2"));
		c.moveToFirst();
		assertEquals(2, c.getInt(0));
		c.close();
		assertEquals(4, db.getCuentaDetallesFromMain("1"));
	}
}
