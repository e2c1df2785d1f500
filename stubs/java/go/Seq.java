// Stand-in for the native runtime's loader class go.Seq: it loads the stand-in library that
// build/android.sh builds from stubs/native (path in the gojni.path system property).
package go;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class Seq {
	static {
		File library = new File(System.getProperty("gojni.path", "target/native/libgojni.so"));
		try {
			System.load(library.getAbsolutePath());
		} catch (UnsatisfiedLinkError alreadyLoaded) {
			// A library is bound to one class loader; another loader (a second Robolectric
			// sandbox) gets its own copy.
			try {
				File copy = File.createTempFile("gojni", ".so");
				copy.deleteOnExit();
				Files.copy(library.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				System.load(copy.getAbsolutePath());
			} catch (java.io.IOException e) {
				throw alreadyLoaded;
			}
		}
	}

	public static void touch() {
	}
}
