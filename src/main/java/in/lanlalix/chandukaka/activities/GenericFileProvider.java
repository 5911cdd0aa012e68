/*
 * Inherits all FileProvider behaviour unchanged, under the app's own class name.
 */
package in.lanlalix.chandukaka.activities;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
