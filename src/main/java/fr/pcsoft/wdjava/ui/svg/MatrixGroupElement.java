package fr.pcsoft.wdjava.ui.svg;

final class MatrixGroupElement extends MatrixElement implements GroupElement { // Groupe portant une matrice de transformation
}
