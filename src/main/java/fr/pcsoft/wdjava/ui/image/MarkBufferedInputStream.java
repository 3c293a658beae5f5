package fr.pcsoft.wdjava.ui.image;

import java.io.BufferedInputStream;
import java.io.InputStream;

final class MarkBufferedInputStream extends BufferedInputStream {

    MarkBufferedInputStream(InputStream in) { // on appelle le constructeur parent
        super(in);
    }

    @Override
    public synchronized void mark(int readlimit) { // On conserve au moins 128 Ko en mémoire tampon
        super.mark(Math.max(readlimit, 131072));
    }
}
