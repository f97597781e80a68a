function scanDir(dicomDir, outDir)
%SCANDIR Converts the DICOM files directly in a folder to MAT files.
%   SCANDIR(DICOMDIR, OUTDIR) reads the header (dicominfo) and the pixel data
%   (dicomread, empty where the file has none) of each DICOM file directly in
%   DICOMDIR, and saves them as the variables info and img to
%   OUTDIR/<file name without extension>.mat in MAT v7. Files that are not
%   DICOM are skipped. OUTDIR is made when missing.

if ~exist(dicomDir, 'dir')
    error('scanDir:missingDir', 'DICOM folder not found: %s', dicomDir);
end
if ~exist(outDir, 'dir')
    mkdir(outDir);
end

files = dir(dicomDir);
for k = 1:numel(files)
    if files(k).isdir
        continue;
    end
    file = fullfile(dicomDir, files(k).name);
    try
        info = dicominfo(file);
    catch
        % Not a DICOM file.
        continue;
    end
    % Octave's dicomread fails on a file with no pixel data, where MATLAB's
    % gives an empty array.
    try
        img = dicomread(file);
    catch
        img = [];
    end
    [~, name] = fileparts(files(k).name);
    save(fullfile(outDir, [name '.mat']), 'info', 'img', '-v7');
end
