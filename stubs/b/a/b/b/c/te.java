// Stand-in for an ad SDK internal holding an ad view's settings (shrunken name "te").
package b.a.b.b.c;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e_2;

public class te {

    private a_2 listener;
    private e_2[] sizes;
    private String adUnitId;

    public a_2 b() {
        return listener;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /**
     * The first size set, or null.
     */
    public e_2 c() {
        return sizes == null ? null : sizes[0];
    }

    public void a(e_2[] sizes) {
        this.sizes = sizes;
    }

    public String e() {
        return adUnitId;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
